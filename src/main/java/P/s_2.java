package P;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * androidx.lifecycle.ViewModelProvider under the name the view-model lazies use; j is get.
 */
public class s_2 extends ViewModelProvider {
    public s_2(ViewModelStoreOwner owner, ViewModelProvider.Factory factory) {
        super(owner, factory);
    }

    public <T extends ViewModel> T j(Class<T> modelClass) {
        return get(modelClass);
    }
}
