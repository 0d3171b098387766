/*
 * Round-trips a ConsultantElementary holding one DataBean through Java serialization and checks
 * that the entry's fields come back.
 */
package large.junior.particular;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.junit.Test;

public class ConsultantElementaryTest {

    @Test
    public void serializesWithItsEntries() throws Exception {
        ConsultantElementary symbols = new ConsultantElementary();
        ConsultantElementary.DataBean entry = new ConsultantElementary.DataBean();
        entry.symbol_id = 7;
        entry.symbol_name = "XAU";
        symbols.data = new ArrayList<>();
        symbols.data.add(entry);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // writeObject throws NotSerializableException if the object or any nested DataBean is not
        // Serializable, so this step alone shows that both types are.
        new ObjectOutputStream(bytes).writeObject(symbols);
        ConsultantElementary back = (ConsultantElementary) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();

        // Checking the field values, not just the list size, shows the entry was written in full
        // rather than dropped.
        assertEquals(7, back.data.get(0).symbol_id);
        assertEquals("XAU", back.data.get(0).symbol_name);
    }
}
