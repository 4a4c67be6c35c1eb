/*
 * Exercises small helper classes one at a time under Robolectric. Each test builds its subject
 * directly, feeds it fixed input and checks the output or the callback, with no state shared
 * between tests. Most cases are plain calls. The handler test drains the main looper through its
 * Robolectric shadow, and the download test runs the task's work and then its completion step by
 * hand on the test thread. The request tests drive a fallback coordinator with the recording
 * FakeRequest declared at the end of the file.
 */
package telrenex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.request.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;

/**
 * The library parts kept in telrenex, each doing its job.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void basicAuthBuildsTheHeader() {
        // The expected header values are fixed strings. The second case puts a non-ASCII character
        // in the password, so it pins down which character encoding turns the credentials into
        // bytes before they are encoded.
        assertEquals("Basic YTpi", BasicAuth.basicAuth("a", "b"));
        assertEquals("Basic dXNlcjpww6Rzcw==", BasicAuth.basicAuth("user", "p\u00e4ss"));
    }

    @Test
    public void authParamsCompareByRealmAndParams() {
        // Two instances built from the same scheme and equal maps must compare equal and hash
        // alike, while changing only the scheme breaks equality. The string form gives the scheme,
        // then the parameter map.
        AuthParams first = new AuthParams("Basic", Collections.singletonMap("realm", "app"));
        AuthParams same = new AuthParams("Basic", Collections.singletonMap("realm", "app"));
        AuthParams other = new AuthParams("Bearer", Collections.singletonMap("realm", "app"));
        assertTrue(AuthParamsKt.authEquals(first, same));
        assertFalse(AuthParamsKt.authEquals(first, other));
        assertEquals(AuthParamsKt.authHashCode(first), AuthParamsKt.authHashCode(same));
        assertEquals("Basic authParams={realm=app}", AuthParamsKt.authToString(first));
    }

    @Test
    public void challengeExceptionCarriesItsCause() {
        // When built from a cause alone, the exception carries the cause's text in its message and
        // has no challenge.
        ChallengeException error = new ChallengeException(new IOException("timeout"));
        assertTrue(error.getMessage().contains("timeout"));
        assertNull(error.getChallenge());
    }

    @Test
    public void classListCacheGetsWhatWasPut() {
        ClassListCache cache = new ClassListCache();
        List<Class<?>> classes = Collections.<Class<?>>singletonList(String.class);
        // The cache is keyed by all three classes in order. Swapping the first two at lookup gives
        // null, so the key is not order-free.
        cache.putCachedClasses(Integer.class, Long.class, String.class, classes);
        assertEquals(classes, cache.getCachedClasses(Integer.class, Long.class, String.class));
        assertNull(cache.getCachedClasses(Long.class, Integer.class, String.class));
    }

    @Test
    public void downloadFileTaskCopiesTheBodyAndTellsTheListener() throws Exception {
        File source = File.createTempFile("source", ".bin");
        // The 20000 bytes span several reads, and (byte) i cycles through all 256 values, so a
        // dropped, repeated or reordered chunk changes the copy and fails the array comparison.
        byte[] body = new byte[20000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(body);
        }
        File dest = File.createTempFile("dest", ".bin");
        File[] downloaded = new File[1];
        // The source is a file: URI, so no network is needed. The listener stores the file it is
        // handed so the test can check that it is the destination.
        DownloadFileTask task = new DownloadFileTask(source.toURI().toString(), dest, file -> downloaded[0] = file);
        // download() and onPostExecute are called directly, in the order the task would run them,
        // so the test stays on one thread and needs no executor.
        Boolean result = task.download();
        task.onPostExecute(result);
        assertEquals(Boolean.TRUE, result);
        assertArrayEquals(body, Files.readAllBytes(dest.toPath()));
        assertEquals(dest, downloaded[0]);
    }

    @Test
    public void emptySignatureAddsNothingToTheKey() throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // A fresh digest fed nothing gives the digest of empty input. Matching it proves that
        // updateDiskCacheKey wrote no bytes.
        EmptySignature.getInstance().updateDiskCacheKey(digest);
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(), digest.digest());
    }

    @Test
    public void fallbackRequestStartsWhenThePrimaryFails() {
        FakeRequest primary = new FakeRequest();
        FakeRequest fallback = new FakeRequest();
        FallbackRequestCoordinator coordinator = new FallbackRequestCoordinator(new Object(), null);
        coordinator.setRequests(primary, fallback);
        // begin starts only the primary. The fallback waits until the primary reports a failure.
        coordinator.begin();
        assertTrue(primary.running);
        assertFalse(fallback.running);
        coordinator.onRequestFailed(primary);
        assertTrue(fallback.running);
        // After the switch the coordinator counts as running because the fallback is running. A
        // success from the fallback then makes the whole coordinator complete.
        assertTrue(coordinator.isRunning());
        coordinator.onRequestSuccess(fallback);
        assertTrue(coordinator.isComplete());
    }

    @Test
    public void fallbackRequestSetsItsImageAndOnlyThePrimaryTellsOfClearing() {
        FakeRequest primary = new FakeRequest();
        FakeRequest fallback = new FakeRequest();
        FallbackRequestCoordinator coordinator = new FallbackRequestCoordinator(new Object(), null);
        coordinator.setRequests(primary, fallback);
        coordinator.begin();
        // Before the primary fails, the fallback may not set the image; afterwards it may.
        assertFalse(coordinator.canSetImage(fallback));
        coordinator.onRequestFailed(primary);
        assertTrue(coordinator.canSetImage(fallback));
        // After clear, only the primary may report that it was cleared, so a listener gets one
        // clear notice rather than two.
        coordinator.clear();
        assertTrue(coordinator.canNotifyCleared(primary));
        assertFalse(coordinator.canNotifyCleared(fallback));
    }

    @Test
    public void lengthCheckingInputStreamFailsOnAShortBody() throws IOException {
        // wrap takes the stream and the length the body should have. With 3 bytes and a length of
        // 3, the stream ends normally with -1.
        InputStream complete = LengthCheckingInputStream.wrap(new ByteArrayInputStream(new byte[3]), 3);
        assertEquals(3, complete.read(new byte[10]));
        assertEquals(-1, complete.read(new byte[10]));
        // Here the body has 3 bytes but claims 5. The first read still returns the 3 it has, and
        // the end of stream on the next read is turned into an IOException that names the expected
        // length.
        InputStream cut = LengthCheckingInputStream.wrap(new ByteArrayInputStream(new byte[3]), 5);
        assertEquals(3, cut.read(new byte[10]));
        try {
            cut.read(new byte[10]);
            fail("a body shorter than its length must fail");
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("expected: 5"));
        }
    }

    @Test
    public void mainThreadHandlerDeliversTheResult() {
        Object[] received = new Object[2];
        MainThreadHandler handler = new MainThreadHandler((code, data) -> {
            received[0] = code;
            received[1] = data;
        });
        // The message's what is 1 but the callback is checked for 7, so the code it receives comes
        // from the ResultMessage object, not from the Message.
        handler.sendMessage(Message.obtain(handler, 1, new ResultMessage(7, "done")));
        // The handler is bound to the main looper, which Robolectric does not run on its own.
        // Idling it delivers the queued message before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, received[0]);
        assertEquals("done", received[1]);
    }

    @Test
    public void queryParamNamesAParameterAtRunTime() throws Exception {
        // The annotation is read from the private search method below, so this only passes if
        // QueryParam is kept at run time. encoded is not set there, so it shows its default,
        // false.
        Method method = LibraryPartsTest.class.getDeclaredMethod("search", String.class);
        QueryParam param = (QueryParam) method.getParameterAnnotations()[0][0];
        assertEquals("q", param.value());
        assertFalse(param.encoded());
    }

    @SuppressWarnings("unused")
    private void search(@QueryParam("q") String query) {
    }

    @Test
    public void sensitiveFieldDetectorFindsCardNumbersAndPasswords() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        // With plain text input the decision rests on the contents: ordinary words are not
        // flagged, but a grouped 16-digit card number is.
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        field.setText("hello there");
        assertFalse(SensitiveFieldDetector.isSensitiveField(field));
        field.setText("4111 1111 1111 1111");
        assertTrue(SensitiveFieldDetector.isSensitiveField(field));
        // Only the last digit differs from the flagged number, so the detector checks more than
        // the count and grouping of the digits.
        field.setText("4111 1111 1111 1112");
        assertFalse(SensitiveFieldDetector.isSensitiveField(field));
        field.setText("secret");
        // With a password variation the field is flagged whatever its text holds.
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        assertTrue(SensitiveFieldDetector.isSensitiveField(field));
    }

    @Test
    public void sensitiveFieldDetectorFindsDateFieldsButNotNameFields() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText("hello there");
        // A date input type is flagged even though the text is ordinary words.
        field.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
        assertTrue(SensitiveFieldDetector.isSensitiveField(field));
        // The person-name variation is set alone, without a class, and is not flagged.
        field.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        assertFalse(SensitiveFieldDetector.isSensitiveField(field));
    }

    @Test
    public void shapeDataParserReadsAClosedShape() throws Exception {
        // The JSON holds a closed flag, two vertices, and in-tangents and out-tangents given
        // relative to each vertex. The parse scale of 2 multiplies every coordinate.
        String json = "{\"c\":true,\"v\":[[0,0],[10,0]],\"i\":[[0,0],[-3,0]],\"o\":[[3,0],[0,0]],\"x\":1}";
        ShapeData shape = ShapeDataParser.INSTANCE.parse(new JsonReader(new StringReader(json)), 2f);
        assertTrue(shape.isClosed());
        assertEquals(new PointF(0, 0), shape.getInitialPoint());
        assertEquals(2, shape.getCurves().size());
        CubicCurveData first = shape.getCurves().get(0);
        // The first curve runs from vertex 0 to vertex 1. Control 1 is vertex 0 plus its
        // out-tangent, (0+3)*2 = 6; control 2 is vertex 1 plus its in-tangent, (10-3)*2 = 14; the
        // end point is 10*2 = 20.
        assertEquals(new PointF(6, 0), first.getControlPoint1());
        assertEquals(new PointF(14, 0), first.getControlPoint2());
        assertEquals(new PointF(20, 0), first.getVertex());
        // Because the shape is closed, a second curve leads from the last vertex back to the first
        // and ends at (0,0).
        assertEquals(new PointF(0, 0), shape.getCurves().get(1).getVertex());
    }

    /** A request that only records whether it runs. */
    private static class FakeRequest implements Request {
        /**
         * This is the only state: begin sets it, and both clear and pause reset it. So isCleared
         * is just its inverse, and a paused request counts as cleared.
         */
        boolean running;

        @Override
        public void begin() {
            running = true;
        }

        @Override
        public void clear() {
            running = false;
        }

        @Override
        public void pause() {
            running = false;
        }

        @Override
        public boolean isRunning() {
            return running;
        }

        @Override
        public boolean isComplete() {
            return false;
        }

        @Override
        public boolean isCleared() {
            return !running;
        }

        @Override
        public boolean isAnyResourceSet() {
            return false;
        }

        @Override
        public boolean isEquivalentTo(Request other) {
            // Equivalence is identity, so no two fakes ever stand for the same request.
            return other == this;
        }
    }
}
