package viewmodels;

import java.util.HashMap;

import javax.inject.Provider;

/**
 * The view-model map a screen hands to com.qualevio.participant.ViewModelFactory: view-model class
 * -> the provider that builds it.
 */
public final class ViewModelLazyProvider extends HashMap<Class<?>, Provider<?>> {
    public static ViewModelLazyProvider of(Class<?> viewModelClass, Provider<?> provider) {
        ViewModelLazyProvider map = new ViewModelLazyProvider();
        map.put(viewModelClass, provider);
        return map;
    }
}
