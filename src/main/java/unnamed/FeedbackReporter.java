/*
 * Constructing it builds a readFeedBack URL string and creates an HttpClient3 and a Gson instance.
 */
package unnamed;

import com.google.gson.Gson;

public class FeedbackReporter {

    public FeedbackReporter() {
        String readFeedBack = AdIdConfig.BASE_URL + "readFeedBack";
        new HttpClient3();
        new Gson();
    }


}
