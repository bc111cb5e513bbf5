package factory;

import javax.inject.Provider;

import mapper.StudyMapper;

/**
 * Provides a new StudyMapper on each get().
 */
public final class StudyMapperFactory implements Provider<StudyMapper> {
    @Override
    public StudyMapper get() {
        return new StudyMapper();
    }
}
