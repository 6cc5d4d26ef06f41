package app.binary.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * e_entry, e_phoff and e_shoff are 4 bytes here instead of 8 in ELF64, so later fields move, e.g.
 * e_phentsize sits at 42 rather than 54.
 */
public class ElfHeader32 extends ElfHeader {

    private final ElfReader reader;

    public ElfHeader32(boolean bigEndian, ElfReader reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;
        // Four bytes hold the widest field in this header, a 32-bit word.
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // Read e_type from offset 16
        this.type = reader.readHalf(byteBuffer, 16);
        // Read e_phoff from offset 28
        this.programHeaderOffset = reader.readWord(byteBuffer, 28);
        // Read e_shoff from offset 32
        this.sectionHeaderOffset = reader.readWord(byteBuffer, 32);
        // Read e_phentsize from offset 42 (short)
        this.programHeaderEntrySize = reader.readHalf(byteBuffer, 42);
        // Read e_phnum from offset 44 (short)
        this.programHeaderCount = reader.readHalf(byteBuffer, 44);
        // Read e_shentsize from offset 46 (short)
        this.sectionHeaderEntrySize = reader.readHalf(byteBuffer, 46);
        // Read e_shnum from offset 48 (short)
        this.sectionHeaderCount = reader.readHalf(byteBuffer, 48);
        // Read e_shstrndx from offset 50 (short)
        this.sectionNameTableIndex = reader.readHalf(byteBuffer, 50);
    }

    /**
     * Factories pass the shared reader and this header to the 32-bit layout classes.
     */
    @Override
    public DynamicStructure getEntry(long p, int index) throws IOException {
        return new DynamicEntry32(reader, this, p, index);
    }

    @Override
    public ProgramHeader getRecord(long index) throws IOException {
        return new ProgramHeader32(reader, this, index);
    }

    @Override
    public SectionHeader getTable(int index) throws IOException {
        return new SectionHeader32(reader, this, index);
    }
}
