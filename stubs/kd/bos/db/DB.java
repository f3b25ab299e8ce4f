/* Stand-in for the platform's database access, on H2. */
package kd.bos.db;

import java.sql.*;

public class DB {

    private static Connection connection;

    public static synchronized Connection getConnection() throws SQLException {
        if (connection == null) {
            connection = DriverManager.getConnection(System.getProperty("db.url", "jdbc:h2:mem:;INIT=RUNSCRIPT FROM 'classpath:openapi.sql'"));
        }
        return connection;
    }

    public static void execute(DBRoute route, String sql, SqlParameter[] params) {
        try (PreparedStatement statement = getConnection().prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                statement.setObject(i + 1, params[i].value, params[i].type);
            }
            statement.execute();
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
