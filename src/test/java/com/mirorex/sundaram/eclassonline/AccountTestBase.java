package com.mirorex.sundaram.eclassonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mirorex.sundaram.eclassonline.model.ServerModel;
import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Steps the my-courses and profile tests share: a new account of their own, signed up through the
 * app's sign-up script and stored as the app's login stores it, and the rows of a list.
 */
abstract class AccountTestBase extends AppTestBase {
    static final String PASSWORD = "pass1234";

    /** The app's own web service, on the backend stand-in. */
    static WebService webService() {
        return new Retrofit.Builder().baseUrl(WebService.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build().create(WebService.class);
    }

    /** A new account in the given state and city (ids as the app stores them), signed in. */
    static ServerModel.Response newAccount(String firstName, String stateId, String cityId) throws Exception {
        String email = firstName.toLowerCase() + "." + System.nanoTime() + "@example.com";
        ServerModel reply = webService().signupNew(firstName, "Rao", email, PASSWORD, "9811122233", cityId, stateId,
                "City School", "10", "English").execute().body();
        assertNotNull(reply);
        assertEquals(reply.message, "success", reply.getStatus());
        ServerModel.Response user = reply.response.get(0);
        storeLogin(user, email);
        return user;
    }

    /** Stores the account in the preferences the app's login writes. */
    static void storeLogin(ServerModel.Response user, String email) {
        Context app = RuntimeEnvironment.getApplication();
        signIn(user.userId, user.token);
        SharedPrefUtils.put(app, "email", email);
        SharedPrefUtils.put(app, "firstName", user.firstName);
        SharedPrefUtils.put(app, "lastName", user.lastName);
        SharedPrefUtils.put(app, "profilePercentage", user.profilePercentage);
        SharedPrefUtils.put(app, "mobileNumber", user.mobile);
        SharedPrefUtils.put(app, "cityId", user.cityId);
        SharedPrefUtils.put(app, "stateId", user.stateId);
        SharedPrefUtils.put(app, "schoolName", user.school);
        SharedPrefUtils.put(app, "standard", user.standard);
        SharedPrefUtils.put(app, "medium", user.medium);
        SharedPrefUtils.put(app, "dob", user.dob);
        SharedPrefUtils.put(app, "photoUrl", "");
        SharedPrefUtils.put(app, "isFacebookUser", false);
    }

    /** Swipes the home screen's drawer open and gives one of its rows. */
    static View drawerRow(HomeActivity home, int id) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        return home.findViewById(R.id.ll_drawer).findViewById(id);
    }

    static String pref(String key) {
        return SharedPrefUtils.getString(RuntimeEnvironment.getApplication(), key);
    }

    /** Lays the list out on a phone-sized screen, so that its rows are bound. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = laidOut(list).findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
