/* Stand-in for the platform's validator base. */
package kd.bos.entity.validate;

public abstract class AbstractValidator {

    public abstract String getOperateType();
}
