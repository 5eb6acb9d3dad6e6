package backend;

import com.elnoren.network.Retrofits;
import com.fennora.bm.Backend;
import com.fennora.lib.okutil.NetUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class StubServerTest {
    private int toasts;

    interface Search {
        @FormUrlEncoded
        @POST("Audio/search_audio")
        Call<JsonObject> searchAudio(@FieldMap Map<String, Object> map);
    }

    @Before
    public void start() {
        Backend.start();
    }

    @Test
    public void retrofitClientGetsTheMatchingAudios() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("page_id", 1);
        map.put("key_word", "论语");
        JsonObject list = Retrofits.builder().build("http://api.example/api/").create(Search.class)
                .searchAudio(map).execute().body().getAsJsonObject("list");
        assertEquals(1, list.getAsJsonObject("page_info").get("total").getAsInt());
        assertEquals("论语精读", list.getAsJsonArray("audio_list").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void signInOverHttpsAndProfileChangeOverHttp() throws Exception {
        assertNull(post("https://app.example/api/User/login", "mobile", "13800000002", "password", "1"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        String id = post("https://app.example/api/User/login", "mobile", "13800000002", "password", "654321").getAsJsonObject("list").get("user_id").getAsString();
        post("http://app.example/api/User/update_user_info", "user_id", id, "city", "浙江-杭州");
        assertEquals("浙江-杭州", post("http://service.example/api/UCenter/get_user_info", "user_id", id).getAsJsonObject("list").get("city").getAsString());
    }

    /** Posts through the app's NetUtils; the reply it hands to onSuccess, or null if none came. */
    private JsonObject post(String url, String... form) throws Exception {
        HashMap<String, String> map = NetUtils.getMap();
        for (int i = 0; i < form.length; i += 2) map.put(form[i], form[i + 1]);
        String[] reply = new String[1];
        NetUtils.postRequest(RuntimeEnvironment.getApplication(), url, map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String json) {
                reply[0] = json;
            }

            @Override
            public void onFailed() {
            }
        });
        Backend.await(() -> reply[0] != null || ShadowToast.shownToastCount() > toasts);
        toasts = ShadowToast.shownToastCount();
        return reply[0] == null ? null : JsonParser.parseString(reply[0]).getAsJsonObject();
    }
}
