/*
 * Wraps the platform's streaming JSON reader so callers see a small token set and one checked
 * exception: every call forwards to the wrapped reader and turns an IOException, or for numbers a
 * NumberFormatException, into JsonParseException with the same message. Object names are matched
 * with selectName against a JsonOptions list, and a flag remembers an unmatched name so skipName
 * does not consume a second one. Callers keep the begin, name, value and end order that the
 * wrapped reader enforces.
 */
package telrenex;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.List;

/**
 * A streaming JSON reader (over android.util.JsonReader) that matches object names against a
 * fixed list. Every read error comes as JsonParseException.
 */
public class JsonReader {

    /**
     * The tokens the parsers look at; every other token reads as OTHER.
     */
    public enum JsonToken {
        BEGIN_ARRAY, END_ARRAY, OTHER
    }

    /**
     * A fixed list of object names, matched by selectName.
     */
    public static final class JsonOptions {
        final List<String> names;

        private JsonOptions(List<String> names) {
            this.names = names;
        }

        public static JsonOptions of(String... names) {
            // Clones the varargs array so later changes by the caller do not reach the list; the
            // list's order sets the indexes selectName returns.
            return new JsonOptions(Arrays.asList(names.clone()));
        }
    }

    private final android.util.JsonReader reader;
    // True after selectName read a name that matched none, until skipName.
    private boolean unmatchedName;

    public JsonReader(Reader source) {
        reader = new android.util.JsonReader(source);
    }

    public JsonToken peek() throws JsonParseException {
        try {
            // Only array boundaries are told apart; names, objects, scalars and end of document
            // all come back as OTHER.
            switch (reader.peek()) {
                case BEGIN_ARRAY:
                    return JsonToken.BEGIN_ARRAY;
                case END_ARRAY:
                    return JsonToken.END_ARRAY;
                default:
                    return JsonToken.OTHER;
            }
        } catch (IOException e) {
            throw failure(e);
        }
    }

    public void beginArray() throws JsonParseException {
        try {
            reader.beginArray();
        } catch (IOException e) {
            throw failure(e);
        }
    }

    public void endArray() throws JsonParseException {
        try {
            reader.endArray();
        } catch (IOException e) {
            throw failure(e);
        }
    }

    public void beginObject() throws JsonParseException {
        try {
            reader.beginObject();
        } catch (IOException e) {
            throw failure(e);
        }
    }

    public void endObject() throws JsonParseException {
        try {
            reader.endObject();
        } catch (IOException e) {
            throw failure(e);
        }
    }

    public boolean hasNext() throws JsonParseException {
        try {
            return reader.hasNext();
        } catch (IOException e) {
            throw failure(e);
        }
    }

    /**
     * Reads the next name and returns its index in options. A name not in options gives -1 and
     * stays pending, so the caller skips it with skipName and its value with skipValue.
     */
    public int selectName(JsonOptions options) throws JsonParseException {
        try {
            // indexOf matches with equals and returns the first position, so a duplicate entry
            // only ever yields its first index; with of("a", "b") the name "b" gives 1.
            int index = options.names.indexOf(reader.nextName());
            unmatchedName = index == -1;
            return index;
        } catch (IOException e) {
            throw failure(e);
        }
    }

    /**
     * Skips the name that selectName did not match, or reads past the next name.
     */
    public void skipName() throws JsonParseException {
        // selectName already consumed the unmatched name, so clearing the flag is all that is
        // left.
        if (unmatchedName) {
            unmatchedName = false;
            return;
        }
        try {
            reader.nextName();
        } catch (IOException e) {
            throw failure(e);
        }
    }

    public void skipValue() throws JsonParseException {
        try {
            reader.skipValue();
        } catch (IOException e) {
            throw failure(e);
        }
    }

    public boolean nextBoolean() throws JsonParseException {
        try {
            return reader.nextBoolean();
        } catch (IOException e) {
            throw failure(e);
        }
    }

    public double nextDouble() throws JsonParseException {
        try {
            return reader.nextDouble();
        } catch (IOException | NumberFormatException e) {
            throw failure(e);
        }
    }

    private static JsonParseException failure(Exception cause) {
        // Keeps the original exception as cause so its type and stack trace stay reachable.
        return new JsonParseException(cause.getMessage(), cause);
    }
}
