/*
 * Callback that receives the list of story items once banners load.
 */
package fenbedor.pauranik.kahaniya.hindi.Interface;

import java.util.List;

public interface BannerLoadListener {
    void onBannerLoadDoneListener(List<StoryItem> storyItems);
}
