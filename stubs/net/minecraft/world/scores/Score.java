// Stand-in for Minecraft's Score (net.minecraft.world.scores), written for this project; not Mojang's code.
package net.minecraft.world.scores;

public class Score {
    private final String owner;
    private int score;

    public Score(String owner) { this.owner = owner; }

    public int m_83400_() { return score; }

    public void m_83402_(int score) { this.score = score; }

    public void m_83393_(int delta) { score += delta; }

    public String m_83405_() { return owner; }
}
