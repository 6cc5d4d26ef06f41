/*
 * Reads one 64-bit dynamic-section entry, a tag followed by its value, at a given table offset and
 * entry index, using the byte order recorded in the ELF header.
 */
package app.binary.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DynamicEntry extends DynamicStructure {
    public DynamicEntry(ElfReader reader, ElfHeader header, long offset, int index) throws IOException {
        // Eight bytes hold one readLong; the byte order is set once and reused for both reads.
        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
        byteBuffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Each 64-bit dynamic entry is 16 bytes: tag followed by value
        long pos = offset + (index * 16);
        this.tag = reader.readLong(byteBuffer, pos);
        this.value = reader.readLong(byteBuffer, pos + 8);
    }
}
