/*
 * Drives the capture point utilities against the live scoreboard and boss bar manager. It covers
 * score updates and totals, ticket changes per team, each point's boss bar text, value and
 * colours, and the combined title bar. Points are kept by name between calls, so the after-each
 * hook removes A and B.
 */
package edn.stratodonut.tallyho.objectives;

import static edn.stratodonut.tallyho.objectives.CapturePointUtil.*;
import static org.junit.jupiter.api.Assertions.*;

import edn.stratodonut.tallyho.HostTest;
import edn.stratodonut.tallyho.TallyhoMod;
import edn.stratodonut.tallyho.objectives.CapturePointUtil.CapturePoint.Occupation;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.bossevents.CustomBossEvent;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CapturePointTest extends HostTest {
    @AfterEach
    void forgetPoints() {
        // Removing both points keeps one test's bars and title entries from reaching the next.
        removeCapturePoint("A");
        removeCapturePoint("B");
    }

    static String bar(CustomBossEvent b) {
        // Flattens a bar to name|value/max|colour for one-line comparisons.
        return b.getName().getString() + "|" + b.m_136282_() + "/" + b.m_136285_() + "|" + b.getColor();
    }

    Objective tickets(ServerScoreboard board, int red, int blue, int out) {
        // out starts at 0, so the skip of empty entries can be seen.
        Objective t = board.m_83436_(TICKETS_NAME, ObjectiveCriteria.f_83588_, Component.m_237113_("t"), ObjectiveCriteria.RenderType.INTEGER);
        board.m_83471_("red", t).m_83402_(red);
        board.m_83471_("blue", t).m_83402_(blue);
        board.m_83471_("out", t).m_83402_(out);
        return t;
    }

    // capture scores and their total; team tickets, skipping entries at 0 or below; each point's boss bar (name
    // colour from the rounded captures, bar colour from the sign, status from who is on it) and the combined title bar,
    // which keeps a point's last occupation until the point is removed.
    @Test
    void scoresTicketsAndBars() {
        MinecraftServer server = level.m_7654_();
        ServerScoreboard board = level.m_6188_();
        PlayerTeam red = new PlayerTeam(board, "red");
        // A accumulates 400 and 200 to 600; B is set outright to -300.
        incCaptureScoreValue(level, "A", 400);
        incCaptureScoreValue(level, "A", 200);
        setCaptureScoreValue(level, "B", -300);
        updateTotalScores(level);
        // Two calls in a row still give 300 (600 plus -300), so the total is recomputed rather
        // than added to.
        updateTotalScores(level);
        assertEquals(300, getCaptureScore(level, CAPTUREPOINT_TOTAL_NAME).m_83400_());
        Objective t = tickets(board, 10, 10, 0);
        changeTicketScore(level, red, true, -1);
        changeTicketScore(level, red, false, 2);
        // Expected: red 12 (10+2), blue 9 (10-1) and out still 0.
        assertEquals("12 9 0", board.m_83471_("red", t).m_83400_() + " " + board.m_83471_("blue", t).m_83400_() + " " + board.m_83471_("out", t).m_83400_());
        // The name colour changes at ±300: 300 and -301 colour it, while 299 and -300 leave it
        // white. The bar is blue for positive scores and red for negative ones.
        int[] scores = {299, 300, -300, -301};
        String[] colours = {"WHITE BLUE", "BLUE BLUE", "WHITE RED", "RED RED"};
        CustomBossEvent b = null;
        for (int i = 0; i < 4; i++) {
            b = updateCapturePoint(server, "A", scores[i], new Occupation(2, 0), false);
            assertEquals(colours[i], ((MutableComponent) b.getName()).getSiblings().get(1).getStyle().getColor() + " " + b.getColor());
        }
        // In every case here the bar value is 600 plus the score, out of 1200: -301 gives 299, 600
        // gives 1200, -300 gives 300 and 0 gives 600.
        assertEquals("CAPTURING   A <|299/1200|RED", bar(b));
        // A lower-case name finds the same bar as A.
        assertSame(b, getOrCreateBossEvent(server, "a"));
        // Occupation (1, 4) switches the text to contesting.
        assertEquals("CONTESTING  >> A <|1200/1200|BLUE", bar(updateCapturePoint(server, "A", 600, new Occupation(1, 4), false)));
        // locked true shows the lockdown text even with no occupation.
        assertEquals("POINT IS LOCKED DOWN!   B |300/1200|RED", bar(updateCapturePoint(server, "B", -300, null, true)));
        updateCaptureStatusTitle(server);
        assertEquals("> A < | > B < | |75/120|WHITE", bar(server.m_129901_().m_136297_(TallyhoMod.asResource(TITLE_BAR_NAME))));
        // With a null occupation and not locked, A reads capturing again.
        assertEquals("CAPTURING   A |600/1200|BLUE", bar(updateCapturePoint(server, "A", 0, null, false)));
        removeCapturePoint("B");
        updateCaptureStatusTitle(server);
        // The title's max is 60 per listed point: 120 with A and B, and 60 once B is removed.
        assertEquals("> A < | |30/60|WHITE", bar(getOrCreateBossEvent(server, TITLE_BAR_NAME)));
    }
}
