/*
 * Checks three separate pieces under Robolectric: the licences list with its click to a web
 * search, ApiService's GET callback for both a served answer and a refused connection, and
 * AudioReleaseTask's release of an AudioRecord. The ApiService tests share request(), which sends
 * a call with a freshly built LicenseActivity as context and drains the main looper until the
 * callback fills its answer array. The success case is served by a local JDK HttpServer on a port
 * the system picks.
 */
package snap.up.meetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import app.audio.AudioReleaseTask;
import app.listeners.ApiService;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.webrtc.audio.WebRtcAudioRecord;

/** Tests of the licences screen, ApiService and AudioReleaseTask. */
@RunWith(RobolectricTestRunner.class)
public class LicenseApiAudioTest {

    @Test
    public void licensesListOpensWebSearch() {
        LicenseActivity activity = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview1);
        String[] names = activity.getResources().getStringArray(R.array.licenses);
        // The adapter shows the licences string array in its order, one row per name.
        assertEquals(names.length, list.getAdapter().getCount());
        for (int n = 0; n < names.length; n++) {
            assertEquals(names[n], list.getAdapter().getItem(n));
        }
        // Clicking the second row opens a Google search for that name, URL-encoded with
        // Uri.encode.
        shadowOf(list).performItemClick(1);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("https://www.google.com/search?q=" + Uri.encode(names[1]), search.getDataString());
        // A long click on the first row reports it as handled by returning true.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0));
    }

    /** The callback's answer: {url, body or null, headers or null, error message or null}. */
    private static Object[] request(String url) throws Exception {
        // Slots 0 to 3 hold url, body, headers and error message; slot 0 also serves as the
        // arrival flag, since both callbacks set it.
        final Object[] answer = new Object[4];
        LicenseActivity activity = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        new ApiService(activity).startRequest("GET", url, new ApiService.ApiCallback() {
            public void onResponse(String url, String body, HashMap<String, Object> headers) {
                answer[0] = url;
                answer[1] = body;
                answer[2] = headers;
            }

            public void onErrorResponse(String url, String message) {
                answer[0] = url;
                answer[3] = message;
            }
        });
        // The answer is posted to the main looper: idle until it arrives.
        for (int n = 0; n < 200 && answer[0] == null; n++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(url, answer[0]);
        return answer;
    }

    @Test
    public void apiServiceGivesBodyAndHeaders() throws Exception {
        // Port 0 lets the system choose a free port, read back later through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // The body has a space on each side, and the test expects "hello", so the body
                // reaches the callback trimmed.
                byte[] body = " hello ".getBytes("UTF-8");
                exchange.getResponseHeaders().add("Greeting", "yes");
                // The exact length is sent, so the client can read the body to its end.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        try {
            Object[] answer = request("http://127.0.0.1:" + server.getAddress().getPort() + "/x");
            assertEquals("hello", answer[1]);
            assertEquals("yes", ((HashMap<?, ?>) answer[2]).get("Greeting"));
        } finally {
            // stop(0) shuts the server at once, even after a failed assertion.
            server.stop(0);
        }
    }

    @Test
    public void apiServiceGivesConnectionError() throws Exception {
        // Binding to port 0 and closing at once gives a port nothing listens on, so the request is
        // refused.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        Object[] answer = request("http://127.0.0.1:" + port + "/");
        // The error message must name the port; the message itself is the assertion's text when it
        // does not.
        assertTrue(String.valueOf(answer[3]), String.valueOf(answer[3]).contains(":" + port));
    }

    @Test
    public void audioReleaseTaskReleasesRecorder() {
        // 16 kHz mono 16-bit PCM with a 3200-byte buffer, i.e. 100 ms of audio: 16000 samples × 2
        // bytes = 32000 bytes a second, divided by 10.
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, 3200);
        assertEquals(AudioRecord.STATE_INITIALIZED, record.getState());
        // call() returns this fixed text and, as the next assertion shows, leaves the wrapped
        // recorder uninitialized.
        assertEquals("Scheduled task is done", new AudioReleaseTask(new WebRtcAudioRecord(record)).call());
        assertEquals(AudioRecord.STATE_UNINITIALIZED, record.getState());
    }
}
