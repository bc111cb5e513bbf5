package viewmodels;

import java.util.HashMap;

import javax.inject.Provider;

/**
 * The view-model map a screen hands to com.qualevio.participant.ViewModelFactory: view-model class
 * -> the provider that builds it.
 */
public final class ViewModelProviderMap extends HashMap<Class<?>, Provider<?>> {
    public static ViewModelProviderMap of(Class<?> viewModelClass, Provider<?> provider) {
        ViewModelProviderMap map = new ViewModelProviderMap();
        map.put(viewModelClass, provider);
        return map;
    }
}
