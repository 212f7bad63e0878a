/*
 * Checks that SpecInstantiator builds objects from ClassSpec values, each a type name plus
 * constructor parameters, whether the spec is read by Gson or made with ClassSpec.of. Nested specs
 * are built first and passed as arguments, and a constructor is picked whose parameter count and
 * types accept the given values.
 */
package app.spec.reflect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;

import java.util.Locale;

import org.junit.Test;

public class SpecInstantiatorTest {

    /** Takes a nested spec, a number array and a boolean, so one constructor shows each conversion. */
    public static class Target {
        final CharSequence text;
        final long[] numbers;
        final boolean flag;

        /**
         * This constructor fails if it is chosen, so the test also proves that the three-parameter
         * constructor was picked.
         */
        public Target(String unused) {
            throw new AssertionError("wrong arity chosen");
        }

        public Target(CharSequence text, long[] numbers, boolean flag) {
            this.text = text;
            this.numbers = numbers;
            this.flag = flag;
        }
    }

    @Test
    public void specReadFromJsonIsInstantiated() throws Exception {
        // One JSON spec needs three conversions: a nested spec becomes a StringBuilder passed as
        // CharSequence, [1,2,3] becomes a long[], and true becomes a boolean.
        ClassSpec<?> spec = new Gson().fromJson("{\"type\":\"" + Target.class.getName() + "\",\"params\":["
                + "{\"type\":\"java.lang.StringBuilder\",\"params\":[\"ab\"]},[1,2,3],true]}", ClassSpec.class);

        Target target = (Target) SpecInstantiator.getInstance().instantiate(spec);

        assertEquals("ab", target.text.toString());
        assertArrayEquals(new long[]{1, 2, 3}, target.numbers);
        assertEquals(true, target.flag);
        // Passes because Locale.equals compares language and country, so a Locale built from "de"
        // and "DE" equals GERMANY.
        assertEquals(Locale.GERMANY,
                SpecInstantiator.getInstance().instantiate(ClassSpec.of(Locale.class, "de", "DE")));
    }

    @Test
    public void paramsOfTheWrongKindMatchNoConstructor() {
        // The int 5 sits where a CharSequence is expected, so neither constructor accepts the
        // values and instantiate throws SpecException.
        ClassSpec<Target> spec = ClassSpec.of(Target.class, 5, new long[0], true);

        assertThrows(SpecException.class, () -> SpecInstantiator.getInstance().instantiate(spec));
    }
}
