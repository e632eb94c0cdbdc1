package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class SerializableHolder implements Externalizable {
    private static final long serialVersionUID = 0;
    public ValueOwner owner;
    public TextValue value;

    /**
     * Externalizable needs a public no-argument constructor; readExternal fills the fields
     * afterwards.
     */
    public SerializableHolder() {
    }

    private final Object readResolve() {
        // Deserialization hands back this TextValue, not the holder itself.
        return this.value;
    }

    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        Object value = input.readObject();
        this.owner = (ValueOwner) value;
        value = input.readObject();
        this.value = TextValues.parse(StringConversions.fromBytes((byte[]) value));
    }

    public void writeExternal(ObjectOutput output) throws IOException {
        output.writeObject(this.owner);
        byte[] bytes = this.value.text.getBytes(CharsetConstants.TEXT);
        output.writeObject(bytes);
    }
}
