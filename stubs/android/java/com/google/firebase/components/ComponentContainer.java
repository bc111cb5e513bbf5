// Stand-in for Firebase's components.ComponentContainer (Firebase cannot load here).
package com.google.firebase.components;

public interface ComponentContainer {
    <T> T get(Class<T> anInterface);
}
