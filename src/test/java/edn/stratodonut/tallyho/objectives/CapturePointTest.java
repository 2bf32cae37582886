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
        removeCapturePoint("A");
        removeCapturePoint("B");
    }

    static String bar(CustomBossEvent b) {
        return b.getName().getString() + "|" + b.m_136282_() + "/" + b.m_136285_() + "|" + b.getColor();
    }

    Objective tickets(ServerScoreboard board, int red, int blue, int out) {
        Objective t = board.m_83436_(TICKETS_NAME, ObjectiveCriteria.f_83588_, Component.m_237113_("t"), ObjectiveCriteria.RenderType.INTEGER);
        board.m_83471_("red", t).m_83402_(red);
        board.m_83471_("blue", t).m_83402_(blue);
        board.m_83471_("out", t).m_83402_(out);
        return t;
    }

    // Job 20: capture scores and their total, team tickets, each point's boss bar and the combined title bar.
    @Test
    void scoresTicketsAndBars() {
        MinecraftServer server = level.m_7654_();
        incCaptureScoreValue(level, "A", 400);
        incCaptureScoreValue(level, "A", 200);
        setCaptureScoreValue(level, "B", -300);
        updateTotalScores(level);
        updateTotalScores(level);
        assertEquals(300, getCaptureScore(level, CAPTUREPOINT_TOTAL_NAME).m_83400_());
        ServerScoreboard board = level.m_6188_();
        Objective t = tickets(board, 10, 10, 0);
        changeTicketScore(level, new PlayerTeam(board, "red"), true, -1);
        changeTicketScore(level, new PlayerTeam(board, "red"), false, 2);
        assertEquals("12 9 0", board.m_83471_("red", t).m_83400_() + " " + board.m_83471_("blue", t).m_83400_() + " " + board.m_83471_("out", t).m_83400_());
        assertEquals("CONTESTING  >> A <|1200/1200|BLUE", bar(updateCapturePoint(server, "A", 600, new Occupation(1, 4), false)));
        assertEquals("POINT IS LOCKED DOWN!   B |300/1200|RED", bar(updateCapturePoint(server, "B", -300, null, true)));
        updateCaptureStatusTitle(server);
        assertEquals("> A < | > B < | |75/120|WHITE", bar(server.m_129901_().m_136297_(TallyhoMod.asResource(TITLE_BAR_NAME))));
    }

    @Test
    void ticketsNeedObjectiveAndSkipEmptyEntries() {
        ServerScoreboard board = level.m_6188_();
        changeTicketScore(level, new PlayerTeam(board, "red"), true, 5);
        Objective t = tickets(board, 1, 0, -2);
        changeTicketScore(level, new PlayerTeam(board, "red"), true, 5);
        changeTicketScore(level, new PlayerTeam(board, "blue"), true, 5);
        assertEquals("6 0 -2", board.m_83471_("red", t).m_83400_() + " " + board.m_83471_("blue", t).m_83400_() + " " + board.m_83471_("out", t).m_83400_());
    }

    @Test
    void barColoursOccupationAndRemoval() {
        MinecraftServer server = level.m_7654_();
        int[] scores = {299, 300, -300, -301};
        String[] colours = {"WHITE BLUE", "BLUE BLUE", "WHITE RED", "RED RED"};
        for (int i = 0; i < 4; i++) {
            CustomBossEvent b = updateCapturePoint(server, "A", scores[i], new Occupation(2, 0), false);
            assertEquals(colours[i], ((MutableComponent) b.getName()).getSiblings().get(1).getStyle().getColor() + " " + b.getColor());
        }
        assertSame(getOrCreateBossEvent(server, "a"), getOrCreateBossEvent(server, "A"));
        assertEquals("CAPTURING   A |600/1200|BLUE", bar(updateCapturePoint(server, "A", 0, null, false)));
        updateCapturePoint(server, "B", 0, null, false);
        removeCapturePoint("B");
        updateCaptureStatusTitle(server);
        assertEquals(" A < | |30/60|WHITE", bar(getOrCreateBossEvent(server, TITLE_BAR_NAME)));
    }
}
