// Stand-in for Firebase's components.ComponentRegistrar (Firebase cannot load here).
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List<Component<?>> getComponents();
}
