CREATE TABLE IF NOT EXISTS openapi_apilist (id BIGINT PRIMARY KEY, urlformat VARCHAR(255), allowguest CHAR(1));
CREATE TABLE IF NOT EXISTS t_open_3rdappsapis (fapiserviceid BIGINT);
CREATE TABLE IF NOT EXISTS t_open_3rdapps_encryptapi (fapiid BIGINT);
CREATE TABLE IF NOT EXISTS t_openapi_statdata_sum (fapiid BIGINT);
CREATE TABLE IF NOT EXISTS t_open_rule_config_detail (fapiid BIGINT);
