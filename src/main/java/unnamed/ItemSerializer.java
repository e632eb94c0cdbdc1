/*
 * Serializer for n85 records, built on kotlinx.serialization. A static descriptor named "3" lists
 * 17 elements under short keys, and childSerializers, deserialize and serialize all address those
 * elements by the same index, 0 through 16. Decoding records which indices were present in a bit
 * mask, which is passed to the n85 constructor along with the values. Encoding skips any element
 * still at its default unless composite.E asks for it. One shared INSTANCE is used, and the
 * descriptor refers back to it.
 */
package unnamed;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class ItemSerializer implements bt2 {
    /**
     * Static initializers run in textual order, so this instance exists before the static block
     * hands it to the descriptor builder.
     */
    public static final ItemSerializer INSTANCE = new ItemSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The 17 here must equal the number of n calls below and the array length in
        // childSerializers; element indices follow the order of the n calls.
        vw5 builder = new vw5("3", INSTANCE, 17);
        // Every element is added with true, and deserialize leaves any key missing from the input
        // at its starting value, so input may omit any key.
        builder.n("ks", true);
        builder.n("ao", true);
        builder.n("ind", true);
        builder.n("bm", true);
        builder.n("ip", true);
        builder.n("op", true);
        builder.n("st", true);
        builder.n("nm", true);
        builder.n("sr", true);
        builder.n("parent", true);
        builder.n("tt", true);
        builder.n("tp", true);
        builder.n("td", true);
        builder.n("hd", true);
        builder.n("masksProperties", true);
        builder.n("hasMask", true);
        builder.n("ef", true);
        builder.o(new jp(13));
        descriptor = builder;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // n85.e0 supplies the serializers for indices 1, 12, 14 and 16, each read with getValue at
        // its matching index.
        p04[] cached = n85.e0;
        Object[] serializers = new KSerializer[17];
        serializers[0] = i18.a;
        serializers[1] = cached[1].getValue();
        yh3 integers = yh3.a;
        // Entries passed through id3.D are the nullable fields that deserialize reads with q;
        // indices 0, 1, 3, 8, 13 and 16 are used as they are and read with o, Z or E.
        serializers[2] = id3.D(integers);
        serializers[3] = ce4.a;
        zj2 floats = zj2.a;
        serializers[4] = id3.D(floats);
        serializers[5] = id3.D(floats);
        serializers[6] = id3.D(floats);
        serializers[7] = id3.D(sj7.a);
        serializers[8] = floats;
        serializers[9] = id3.D(integers);
        serializers[10] = id3.D(ph4.a);
        serializers[11] = id3.D(integers);
        serializers[12] = id3.D((KSerializer) cached[12].getValue());
        we0 booleans = we0.a;
        serializers[13] = booleans;
        serializers[14] = id3.D((KSerializer) cached[14].getValue());
        serializers[15] = id3.D(booleans);
        serializers[16] = cached[16].getValue();
        // The array was created as KSerializer[] even though it is held as Object[], so this cast
        // succeeds.
        return (KSerializer[]) serializers;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = ItemSerializer.descriptor;
        // Opens the input structure; composite.c must close it after every element has been read.
        g61 composite = decoder.e(descriptor);
        p04[] cached = n85.e0;
        // When L() returns true, the first branch reads all 17 elements in index order without
        // asking the decoder for indices.
        boolean sequential = composite.L();
        List masksProperties = null;
        boolean ao;
        Boolean hasMask;
        List ef;
        int mask;
        Integer tp;
        Integer ind;
        Integer parent;
        String nm;
        Float st;
        Float op;
        ee4 bm;
        float sr;
        Float ip;
        boolean hd;
        k18 ks;
        Boolean td;
        rh4 tt;
        if (sequential) {
            ks = (k18) composite.o(descriptor, 0, i18.a, null);
            // Index 1 passes Boolean.FALSE as its starting value, while the other object reads
            // start from null.
            ao = (Boolean) composite.o(descriptor, 1, (os1) cached[1].getValue(), Boolean.FALSE);
            yh3 integers = yh3.a;
            ind = (Integer) composite.q(descriptor, 2, integers, null);
            bm = (ee4) composite.o(descriptor, 3, ce4.a, null);
            zj2 floats = zj2.a;
            ip = (Float) composite.q(descriptor, 4, floats, null);
            op = (Float) composite.q(descriptor, 5, floats, null);
            st = (Float) composite.q(descriptor, 6, floats, null);
            nm = (String) composite.q(descriptor, 7, sj7.a, null);
            // sr and hd are primitives read with Z and E, so they are never null.
            sr = composite.Z(descriptor, 8);
            parent = (Integer) composite.q(descriptor, 9, integers, null);
            tt = (rh4) composite.q(descriptor, 10, ph4.a, null);
            tp = (Integer) composite.q(descriptor, 11, integers, null);
            td = (Boolean) composite.q(descriptor, 12, (os1) cached[12].getValue(), null);
            hd = composite.E(descriptor, 13);
            masksProperties = (List) composite.q(descriptor, 14, (os1) cached[14].getValue(), null);
            hasMask = (Boolean) composite.q(descriptor, 15, we0.a, null);
            ef = (List) composite.o(descriptor, 16, (os1) cached[16].getValue(), null);
            // Every field was read, so all 17 bits are set.
            mask = 131071;
        } else {
            // Each field starts at null, false or 0, so a key absent from the input leaves that
            // value in place and its bit clear in mask.
            mask = 0;
            ao = false;
            hd = false;
            sr = 0.0F;
            int reading = 1;
            hasMask = null;
            tt = null;
            ef = null;
            td = null;
            nm = null;
            tp = null;
            parent = null;
            ks = null;
            ind = null;
            st = null;
            op = null;
            bm = null;
            ip = null;
            while (reading != 0) {
                // K returns the index of the next element present, or -1 when the structure ends.
                int index = composite.K(descriptor);
                switch (index) {
                    case -1:
                        reading = 0;
                        break;
                    case 0:
                        // The current value is passed in as the previous one, which matters when a
                        // key repeats in the input.
                        ks = (k18) composite.o(descriptor, 0, i18.a, ks);
                        // Each case sets bit 1 << index; input holding only nm and sr ends with
                        // mask 0x80 | 0x100 = 0x180 (384).
                        mask |= 1;
                        break;
                    case 1:
                        ao = (Boolean) composite.o(descriptor, 1, (os1) cached[1].getValue(), ao);
                        mask |= 2;
                        break;
                    case 2:
                        ind = (Integer) composite.q(descriptor, 2, yh3.a, ind);
                        mask |= 4;
                        break;
                    case 3:
                        bm = (ee4) composite.o(descriptor, 3, ce4.a, bm);
                        mask |= 8;
                        break;
                    case 4:
                        ip = (Float) composite.q(descriptor, 4, zj2.a, ip);
                        mask |= 0x10;
                        break;
                    case 5:
                        op = (Float) composite.q(descriptor, 5, zj2.a, op);
                        mask |= 0x20;
                        break;
                    case 6:
                        st = (Float) composite.q(descriptor, 6, zj2.a, st);
                        mask |= 0x40;
                        break;
                    case 7:
                        nm = (String) composite.q(descriptor, 7, sj7.a, nm);
                        mask |= 0x80;
                        break;
                    case 8:
                        sr = composite.Z(descriptor, 8);
                        mask |= 0x100;
                        break;
                    case 9:
                        parent = (Integer) composite.q(descriptor, 9, yh3.a, parent);
                        mask |= 0x200;
                        break;
                    case 10:
                        tt = (rh4) composite.q(descriptor, 10, ph4.a, tt);
                        mask |= 0x400;
                        break;
                    case 11:
                        tp = (Integer) composite.q(descriptor, 11, yh3.a, tp);
                        mask |= 0x800;
                        break;
                    case 12:
                        td = (Boolean) composite.q(descriptor, 12, (os1) cached[12].getValue(), td);
                        mask |= 0x1000;
                        break;
                    case 13:
                        hd = composite.E(descriptor, 13);
                        mask |= 0x2000;
                        break;
                    case 14:
                        masksProperties = (List) composite.q(descriptor, 14, (os1) cached[14].getValue(), masksProperties);
                        mask |= 0x4000;
                        break;
                    case 15:
                        hasMask = (Boolean) composite.q(descriptor, 15, we0.a, hasMask);
                        mask |= 0x8000;
                        break;
                    case 16:
                        ef = (List) composite.o(descriptor, 16, (os1) cached[16].getValue(), ef);
                        mask |= 0x10000;
                        break;
                    default:
                        // An index outside 0..16 is passed to yh2.g, and the method returns null.
                        yh2.g(index);
                        return null;
                }
            }
        }
        composite.c(descriptor);
        // The arguments follow descriptor order, with mask first.
        return new n85(mask, ks, ao, ind, bm, ip, op, st, nm, sr, parent, tt, tp, td, hd, masksProperties, hasMask,
                ef);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object o) {
        n85 value = (n85) o;
        Boolean hasMask = value.c0;
        List masksProperties = value.b0;
        boolean hd = value.a0;
        Boolean td = value.Z;
        Integer tp = value.Y;
        rh4 tt = value.X;
        Integer parent = value.W;
        float sr = value.V;
        String nm = value.U;
        Float st = value.T;
        Float op = value.S;
        Float ip = value.R;
        byte bm = value.Q;
        Integer ind = value.P;
        boolean ao = value.O;
        k18 ks = value.N;
        SerialDescriptor descriptor = ItemSerializer.descriptor;
        // Opens the output structure, which composite.c closes at the end.
        h61 composite = encoder.e(descriptor);
        p04[] cached = n85.e0;
        // Each block writes its element when E(descriptor) is true or the value differs from its
        // default: k18() for ks, false for ao and hd, 0 for bm, 1.0 for sr, h72.u for d0 and null
        // for the rest.
        if (composite.E(descriptor) || !lj3.C(ks, new k18())) {
            composite.r(descriptor, 0, i18.a, ks);
        }
        if (composite.E(descriptor) || ao) {
            composite.r(descriptor, 1, (d27) cached[1].getValue(), ao);
        }
        if (composite.E(descriptor) || ind != null) {
            composite.B(descriptor, 2, yh3.a, ind);
        }
        if (composite.E(descriptor) || bm != 0) {
            // bm is held as a byte and wrapped in ee4 so that ce4.a can write it.
            composite.r(descriptor, 3, ce4.a, new ee4(bm));
        }
        if (composite.E(descriptor) || ip != null) {
            composite.B(descriptor, 4, zj2.a, ip);
        }
        if (composite.E(descriptor) || op != null) {
            composite.B(descriptor, 5, zj2.a, op);
        }
        if (composite.E(descriptor) || st != null) {
            composite.B(descriptor, 6, zj2.a, st);
        }
        if (composite.E(descriptor) || nm != null) {
            composite.B(descriptor, 7, sj7.a, nm);
        }
        // Float.compare treats NaN as different from 1.0, so only an exact 1.0 is skipped: sr 0.5
        // is written and sr 1.0 is not.
        if (composite.E(descriptor) || Float.compare(sr, 1.0F) != 0) {
            composite.j(descriptor, 8, sr);
        }
        if (composite.E(descriptor) || parent != null) {
            composite.B(descriptor, 9, yh3.a, parent);
        }
        if (composite.E(descriptor) || tt != null) {
            composite.B(descriptor, 10, ph4.a, tt);
        }
        if (composite.E(descriptor) || tp != null) {
            composite.B(descriptor, 11, yh3.a, tp);
        }
        if (composite.E(descriptor) || td != null) {
            composite.B(descriptor, 12, (d27) cached[12].getValue(), td);
        }
        if (composite.E(descriptor) || hd) {
            composite.p(descriptor, 13, hd);
        }
        if (composite.E(descriptor) || masksProperties != null) {
            composite.B(descriptor, 14, (d27) cached[14].getValue(), masksProperties);
        }
        if (composite.E(descriptor) || hasMask != null) {
            composite.B(descriptor, 15, we0.a, hasMask);
        }
        // d0 is read from value directly rather than through a local.
        if (composite.E(descriptor) || !lj3.C(value.d0, h72.u)) {
            composite.r(descriptor, 16, (d27) cached[16].getValue(), value.d0);
        }
        composite.c(descriptor);
    }
}
