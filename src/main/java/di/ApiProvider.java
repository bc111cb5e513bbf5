package di;

import com.qualevio.participant.networking.SurveyorApi;

/**
 * Whatever hands out the surveyor API (the AppComponent, and what the surveyor screen keeps in its
 * commonCall).
 */
public interface ApiProvider {
    SurveyorApi surveyorApi();
}
