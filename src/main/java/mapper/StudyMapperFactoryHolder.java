package mapper;

import factory.StudyMapperFactory;

/**
 * The one StudyMapperFactory; it needs nothing, so it is shared.
 */
public final class StudyMapperFactoryHolder {
    public static final StudyMapperFactory INSTANCE = new StudyMapperFactory();

    private StudyMapperFactoryHolder() {
    }
}
