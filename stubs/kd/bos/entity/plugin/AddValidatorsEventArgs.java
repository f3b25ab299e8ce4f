/* Stand-in for the platform's add-validators event. */
package kd.bos.entity.plugin;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.validate.AbstractValidator;

public class AddValidatorsEventArgs extends BeginOperationTransactionArgs {

    private final List<AbstractValidator> validators;

    public AddValidatorsEventArgs(DynamicObject[] dataEntities, List<AbstractValidator> validators) {
        super(null, dataEntities);
        this.validators = validators;
    }

    public List<AbstractValidator> getValidators() {
        return validators;
    }
}
