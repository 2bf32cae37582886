// Stand-in for Create's CreateRegistrate (com.simibubi.create.foundation.data), written for this project; not Create's code.
package com.simibubi.create.foundation.data;

import com.tterrag.registrate.AbstractRegistrate;

public class CreateRegistrate extends AbstractRegistrate<CreateRegistrate> {
    protected CreateRegistrate(String modid) {
        super(modid);
    }

    public static CreateRegistrate create(String modid) {
        return new CreateRegistrate(modid);
    }
}
