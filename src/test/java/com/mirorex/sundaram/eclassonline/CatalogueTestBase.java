package com.mirorex.sundaram.eclassonline;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirorex.sundaram.eclassonline.model.ServerModel;
import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Steps the catalogue, wishlist and notification tests share: an account of their own, the home
 * screen it lands on, and the rows of the lists they read.
 */
abstract class CatalogueTestBase extends AppTestBase {

    /** The app's own web service, on the backend stand-in. */
    static WebService webService() {
        return new Retrofit.Builder().baseUrl(WebService.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build().create(WebService.class);
    }

    /** Signs a new account up through the app's sign-up script and stores it as the app's login. */
    static ServerModel.Response newAccount() throws Exception {
        String email = "catalogue" + System.nanoTime() + "@example.com";
        ServerModel reply = webService().signupNew("Cat", "Reader", email, "cat12345", "9800000000", "1", "1", "", "", "")
                .execute().body();
        assertNotNull(reply);
        ServerModel.Response user = reply.response.get(0);
        signIn(user.userId, user.token);
        SharedPrefUtils.put(RuntimeEnvironment.getApplication(), "mobileNumber", "9800000000");
        return user;
    }

    /** The home screen of the signed-in user, its feed loaded. */
    static HomeActivity home() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        RecyclerView sections = home.findViewById(R.id.rv_superCategoryDetails);
        waitFor(() -> sections.getAdapter() != null);
        return home;
    }

    /** Lays the list out on a phone-sized screen and gives the row whose view {@code id} reads {@code text}. */
    static View row(RecyclerView list, int id, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The number of rows the list's adapter holds (none without an adapter). */
    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
