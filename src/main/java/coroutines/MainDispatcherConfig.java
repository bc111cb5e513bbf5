package coroutines;

import mainthread.MainDispatcher;
import scheduling.MainDispatcherFactory;

public abstract class MainDispatcherConfig {

    public static final int delay;

    static {
        delay = 0;

        // The locals below only read static fields, which initializes their classes.
        int defaultDelay = internal.DelayDefaults.value;
        String defaultString;
        defaultString = null;

        // A security manager may deny the read; that case is treated as the property being unset.
        try {
            defaultString = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException ignored) {
        }

        // An unset property or one that parses as false takes the missing-dispatcher path; only
        // "true" reaches the factory.
        boolean defaultBoolean = defaultString != null ? !Boolean.parseBoolean(defaultString) : true;

        if (defaultBoolean) {
            MissingDispatcher instance = MissingDispatcher.instance;
        } else {
            MainDispatcherFactory factory = MainDispatcherHolder.instance;
            MainDispatcher provider = internal.MainStudyHolder.dispatcher;

            MainDispatcher next = provider.next;
            if (provider instanceof ThreadedDispatcher) {

            } else {
                MissingDispatcher instance = MissingDispatcher.instance;
            }
        }
    }
}
