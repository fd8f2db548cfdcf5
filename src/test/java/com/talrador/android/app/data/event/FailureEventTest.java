/*
 * Checks how FailureEvent reads a Retrofit error. An HTTP error keeps its status and takes its
 * description from the JSON errors body, falling back to the error's own message; only a network
 * error or a no-connectivity failure counts as not connected. fromHttpError builds a real
 * RetrofitError from a Response with an optional JSON body, so the event gets the same object
 * Retrofit would produce.
 */
package com.talrador.android.app.data.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.talrador.android.app.data.webservice.NoConnectivityException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedByteArray;

@RunWith(RobolectricTestRunner.class)
public class FailureEventTest {

    /**
     * Only a label on the built errors; no request is made.
     */
    private static final String URL = "https://api.example/user/password";

    private static FailureEvent fromHttpError(int status, String body) {
        // A null body yields a Response without a body. The reason phrase is fixed, so the
        // fallback for 422 reads "422 Unprocessable Entity".
        TypedByteArray typedBody = body == null ? null : new TypedByteArray("application/json", body.getBytes());
        Response response = new Response(URL, status, "Unprocessable Entity", Collections.<Header>emptyList(), typedBody);
        FailureEvent event = new FailureEvent();
        event.setRetrofitError(RetrofitError.httpError(URL, response, new GsonConverter(new Gson()), Object.class));
        return event;
    }

    @Test
    public void httpErrorKeepsStatusAndPrefersTheServersText() {
        // In the keyed form, errors maps a field to a list of lists of strings, and the inner
        // strings are joined with a newline.
        FailureEvent keyed = fromHttpError(422, "{\"errors\":{\"password\":[[\"is too short\",\"needs a digit\"]]}}");
        assertEquals(422, keyed.getStatusCode());
        assertEquals("is too short\nneeds a digit", keyed.getErrorDescription());
        // A status code means a response arrived, so the event counts as connected.
        assertTrue(keyed.isConnectedToInternet());

        // In the array form only the first string is used, so "other" is dropped.
        assertEquals("already taken", fromHttpError(409, "{\"errors\":[\"already taken\",\"other\"]}").getErrorDescription());

        // No body, a body in neither shape, or one without text: the error's own message.
        assertEquals("422 Unprocessable Entity", fromHttpError(422, null).getErrorDescription());
        assertEquals("422 Unprocessable Entity", fromHttpError(422, "<html>oops</html>").getErrorDescription());
        // An empty errors array has no text, so the description falls back to the error's message.
        assertEquals("422 Unprocessable Entity", fromHttpError(422, "{\"errors\":[]}").getErrorDescription());
    }

    @Test
    public void onlyAnErrorBeforeAnyResponseMeansNotConnected() {
        FailureEvent network = new FailureEvent();
        // A network error has no response, so the status is 0 and the event is not connected.
        network.setRetrofitError(RetrofitError.networkError(URL, new IOException("timeout")));
        assertFalse(network.isConnectedToInternet());
        assertEquals(0, network.getStatusCode());

        FailureEvent refused = new FailureEvent();
        // NoConnectivityException counts as not connected even when wrapped as an unexpected
        // error; any other unexpected error still counts as connected.
        refused.setRetrofitError(RetrofitError.unexpectedError(URL, new NoConnectivityException()));
        assertFalse(refused.isConnectedToInternet());

        FailureEvent unexpected = new FailureEvent();
        unexpected.setRetrofitError(RetrofitError.unexpectedError(URL, new IllegalStateException("bug")));
        assertTrue(unexpected.isConnectedToInternet());
    }
}
