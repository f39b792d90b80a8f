package fenbedor.pauranik.kahaniya.hindi.stories_helper;

import java.util.List;

/**
 * Reports either the loaded list of stories or a failure message.
 */
public interface FirebaseLoadListener {
    void onFirebaseLoadSuccess(List<Story> stories);
    void onFirebaseLoadFailed(String message);
}
