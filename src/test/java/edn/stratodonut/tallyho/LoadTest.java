package edn.stratodonut.tallyho;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadTest extends HostTest {
    @Test
    void smoke() {
        assertEquals(23, ForgeRegistries.ITEMS.getValues().size());
    }
}
