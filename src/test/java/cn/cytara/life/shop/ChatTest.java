/*
 * Checks that the contact and customer-service buttons open a private chat. A tap while signed out
 * leads to the login screen; after logging in as user 1, taps on goods details and on the shop
 * page start a chat aimed at the seller's phone number, and the My tab starts one aimed at
 * customer service. `chat` takes the started intent, checks that the manifest routes it to
 * ConversationActivity, and reads the title there. The test also checks the Messages tab's
 * fragment and that a recreated chat list holds one list.
 */
package cn.cytara.life.shop;

import static cn.cytara.life.Host.started;
import static cn.cytara.life.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.CodeLoginActivity;
import cn.cytara.life.activity.ConversationActivity;
import cn.cytara.life.activity.ConversationListActivity;
import cn.cytara.life.activity.GoodsDetailsActivity;
import cn.cytara.life.activity.ShopMainActivity;

import io.rong.imkit.fragment.ConversationListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** 联系 on goods and shops and 在线客服 on the My tab open a private chat; the Messages tab shows the chat list. */
public class ChatTest extends Served {

    @Test
    public void contactOpensThePrivateChatWithTheSellerOrService() throws Exception {
        // Shop 2 is opened while signed out.
        ShopMainActivity shop = Robolectric.buildActivity(ShopMainActivity.class, new Intent().putExtra("shopid", "2")).setup().get();
        shop.findViewById(R.id.tvContact).performClick();
        // Without a login, contact leads to the login screen.
        started(shop, CodeLoginActivity.class);

        Host.login(server, "1");
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent().putExtra("infoid", "12")).setup().get();
        // Waits for the goods title, then settles so remaining loads finish before the tap.
        Host.waitFor(() -> text(details, R.id.tvGoodsTitle).length() > 0);
        Host.settle();
        details.findViewById(R.id.tvContact).performClick();
        assertEquals("王小明", chat(details, "15912345678"));
        // The shop screen opened before login is reused; its contact now opens the chat.
        Host.waitFor(() -> text(shop, R.id.tvShopName).length() > 0);
        shop.findViewById(R.id.tvContact).performClick();
        assertEquals("王小明", chat(shop, "15912345678"));

        FragmentActivity home = (FragmentActivity) Host.home();
        home.findViewById(R.id.btnMy).performClick();
        Host.settle();
        // Waits for the My tab's requests before tapping customer service.
        Host.tabAnswered(home, R.id.rlContent);
        home.findViewById(R.id.tvKefu).performClick();
        assertEquals("在线客服", chat(home, "KEFU153066973130404"));
        home.findViewById(R.id.btnMsg).performClick();
        Host.settle();
        assertEquals("消息", text(home, R.id.title));
        // The Messages tab hosts a ConversationListFragment in the content area.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.rlContent) instanceof ConversationListFragment);

        ActivityController<ConversationListActivity> list = Robolectric.buildActivity(ConversationListActivity.class).setup();
        list.recreate();                                                    // turned: the restored chat list stays the only one
        // Recreating destroys and rebuilds the activity; a restored fragment plus a newly added
        // one would give two children.
        assertEquals(1, ((ViewGroup) list.get().findViewById(R.id.flConversationList)).getChildCount());
    }

    /** The chat `from` opened: the manifest routes it to ConversationActivity, whose title is returned. */
    private static String chat(Activity from, String targetId) {
        // Takes the chat intent off the queue, so the next call sees only later starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(targetId, intent.getData().getQueryParameter("targetId"));
        // Resolving the intent through the package manager checks the manifest route rather than
        // an explicit class.
        assertEquals(ConversationActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Activity conversation = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        return text(conversation, R.id.tvTitle);
    }
}
