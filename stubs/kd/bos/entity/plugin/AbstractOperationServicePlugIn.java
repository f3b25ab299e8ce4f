/* Stand-in for the platform's operation plug-in base. */
package kd.bos.entity.plugin;

import kd.bos.entity.plugin.args.*;

public abstract class AbstractOperationServicePlugIn {

    public void onAddValidators(AddValidatorsEventArgs args) {
    }

    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
    }

    public void endOperationTransaction(EndOperationTransactionArgs args) {
    }
}
