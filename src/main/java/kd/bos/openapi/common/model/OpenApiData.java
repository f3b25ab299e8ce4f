package kd.bos.openapi.common.model;

/**
 * OpenAPI数据模型
 */
public class OpenApiData {
}
