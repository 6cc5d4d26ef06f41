package app.binary.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * e_entry, e_phoff and e_shoff are 8 bytes here, so later fields sit 12 bytes past their ELF32
 * positions.
 */
public class ElfHeader64 extends ElfHeader{

    private final ElfReader reader;

    public ElfHeader64(boolean bigEndian, ElfReader reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;
        // Eight bytes hold the widest fields here, the 64-bit offsets.
        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
        byteBuffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // Read e_type from offset 16
        this.type = reader.readHalf(byteBuffer, 16);
        // Read e_phoff from offset 32
        this.programHeaderOffset = reader.readLong(byteBuffer, 32);
        // Read e_shoff from offset 40
        this.sectionHeaderOffset = reader.readLong(byteBuffer, 40);
        // Read e_phentsize from offset 54 (short)
        this.programHeaderEntrySize = reader.readHalf(byteBuffer, 54);
        // Read e_phnum from offset 56 (short)
        this.programHeaderCount = reader.readHalf(byteBuffer, 56);
        // Read e_shentsize from offset 58 (short)
        this.sectionHeaderEntrySize = reader.readHalf(byteBuffer, 58);
        // Read e_shnum from offset 60 (short)
        this.sectionHeaderCount = reader.readHalf(byteBuffer, 60);
        // Read e_shstrndx from offset 62 (short)
        this.sectionNameTableIndex = reader.readHalf(byteBuffer, 62);
    }

    /**
     * DynamicEntry and RecordEntry read through this header's byte order and program header offset
     * and entry size.
     */
    @Override
    public DynamicStructure getEntry(long p, int index) throws IOException {
        return new DynamicEntry(reader, this, p, index);
    }

    @Override
    public ProgramHeader getRecord(long index) throws IOException {
        return new RecordEntry(reader, this, index);
    }

    @Override
    public SectionHeader getTable(int index) throws IOException {
        return new SectionHeader64(reader, this, index);
    }
}
