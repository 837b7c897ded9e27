package cn.talvivan.android.user;

import java.util.List;

/**
 * Receives HomeUserActivity's tab titles and has the activity show them.
 */
class TitleLoadCallback {
    private final HomeUserActivity host;

    TitleLoadCallback(HomeUserActivity host) {
        this.host = host;
    }

    void onTitlesLoaded(List<String> titles) {
        if (!host.isFinishing()) {
            host.showTabTitles(titles);
        }
    }
}
