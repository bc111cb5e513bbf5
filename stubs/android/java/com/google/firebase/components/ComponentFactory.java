// Stand-in for Firebase's components.ComponentFactory (Firebase cannot load here).
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
