/*
 * Builds a view model on request by looking up a javax.inject Provider in the map it is given.
 * Nothing is cached here, so each create call asks the provider again.
 */
package com.qualevio.participant;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

/**
 * The app's ViewModelProvider.Factory: builds a view model through the provider the screen
 * registered for its class (see viewmodels.ViewModelProviderMap).
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final Map<Class<?>, Provider<?>> creators;

    public ViewModelFactory(Map<Class<?>, Provider<?>> creators) {
        this.creators = creators;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Exact class first. Failing that, the first registered class that is a subclass of the
        // requested one is used, so when several match, the map's iteration order decides.
        Provider<?> creator = creators.get(modelClass);
        if (creator == null) {
            for (Map.Entry<Class<?>, Provider<?>> entry : creators.entrySet()) {
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }
        if (creator == null) {
            throw new IllegalArgumentException("Unknown model class " + modelClass);
        }
        // Because of erasure this cast only checks ViewModel here; a provider of the wrong subtype
        // fails later, where the caller uses the result.
        return (T) creator.get();
    }
}
