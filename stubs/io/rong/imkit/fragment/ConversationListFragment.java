// Stand-in for RongCloud IM's io.rong.imkit.fragment.ConversationListFragment (not served by any registry):
// the chat list screen; the stand-in keeps no conversations, so it shows an empty list.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class ConversationListFragment extends Fragment {
    private Uri uri;

    /** rong://<package>/conversationList?<type>=<aggregate> */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ListView(inflater.getContext());
    }
}
