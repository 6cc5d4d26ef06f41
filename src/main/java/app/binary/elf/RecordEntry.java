package app.binary.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RecordEntry extends ProgramHeader {
    /**
     * Index is scaled by e_phentsize from the header, not a fixed 56, so larger entries still line
     * up.
     */
    public RecordEntry(ElfReader reader, ElfHeader header, long index) throws IOException {
        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
        byteBuffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        
        // ELF64 program header layout
        // p_type: 0 (4 bytes)
        // p_flags: 4 (4 bytes)
        // p_offset: 8 (8 bytes)
        // p_vaddr: 16 (8 bytes)
        
        long pos = header.programHeaderOffset + (index * header.programHeaderEntrySize);
        // p_type is 4 bytes; p_flags at 4 is skipped.
        this.type = reader.readWord(byteBuffer, pos);
        this.offset = reader.readLong(byteBuffer, pos + 8);
        this.virtualAddress = reader.readLong(byteBuffer, pos + 16);
        this.memorySize = reader.readLong(byteBuffer, pos + 40); // p_memsz is at offset 40 in the ELF64 program header
    }
}
