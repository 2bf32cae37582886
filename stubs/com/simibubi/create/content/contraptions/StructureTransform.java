// Stand-in for Create's StructureTransform (com.simibubi.create.content.contraptions), written for this project; not Create's code.
package com.simibubi.create.content.contraptions;

/** A contraption's placement transform; the project only passes it around. */
public class StructureTransform {
}
