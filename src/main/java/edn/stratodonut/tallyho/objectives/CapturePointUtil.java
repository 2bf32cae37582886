/*
 * Keeps capture-point state in two places: scoreboard scores, where each point's progress is held
 * under the Capture1 objective and tickets under ticketsP2, and boss bars that show that progress
 * to players. Callers pass a point's score and occupation to updateCapturePoint, which redraws
 * that point's own bar and records the values in a static map. updateCaptureStatusTitle later
 * reads the whole map to redraw one combined title bar. The map holds only the last values passed
 * in, and a point leaves the title bar only after removeCapturePoint. The scoreboard helpers
 * create the capture objective on first use.
 */
package edn.stratodonut.tallyho.objectives;

import com.simibubi.create.foundation.utility.Components;

import edn.stratodonut.tallyho.TallyhoMod;

import java.util.Collection;
import java.util.HashMap;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.bossevents.CustomBossEvent;
import net.minecraft.server.bossevents.CustomBossEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.BossEvent;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Score;
import net.minecraft.world.scores.Team;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

public class CapturePointUtil {
    // Score Objective names
    public static final String OBJECTIVE_NAME = "Capture1";
    public static final String CAPTUREPOINT_MAX_NAME = "maxCap";
    public static final String CAPTUREPOINT_TOTAL_NAME = "#total";
    public static final String TICKETS_NAME = "ticketsP2";

    // Boss Bar names
    public static final String TITLE_BAR_NAME = "capture_bar";

    /**
     * Ticks of progress per full capture in either direction. A score of +600 or -600 rounds to a
     * cap of 1 or -1, and each point's bar runs from -600 to +600 by adding this value.
     */
    public static final int CAPTURE_TICKS = 600;


    // handles the ticket scores
    public static void changeTicketScore(@Nonnull ServerLevel level, Team team, boolean other, int delta) {
        ServerScoreboard board = level.m_6188_();
        Objective o = board.m_83477_(TICKETS_NAME);
        // Without a ticket objective there is nothing to change, so the call returns silently.
        if (o == null) return;

        // Entries at zero or below are dropped before the loop, so they are never changed again,
        // even by a positive delta.
        Collection<Score> scores = board.m_83498_(o).stream().filter(candidate -> candidate.m_83400_() > 0).toList();

        // only the given team's scores change, or with "other" only the scores of every other team
        for (Score score : scores) {
            // An entry counts as the team's only when its holder name equals the team's name
            // string exactly. Example: other=true with delta -1 takes one ticket from every
            // positive entry except the given team's.
            if (score.m_83405_().equals(team.m_5758_())) {
                if (!other) {
                    score.m_83393_(delta);
                }
            }
            else {
                if (other) {
                    score.m_83393_(delta);
                }
            }
        }
    }

    /**
     * Creates the capture objective when it is absent before reading from it, so the objective
     * lookup always finds it. The entry for capturePointName is then fetched or created by the
     * scoreboard, so callers never receive null.
     */
    public static @Nonnull Score getCaptureScore(@Nonnull ServerLevel level, String capturePointName) {
        ServerScoreboard board = level.m_6188_();

        if (!board.m_83459_(OBJECTIVE_NAME)) {
            board.m_83436_(OBJECTIVE_NAME, ObjectiveCriteria.f_83588_, Components.literal("cap"), ObjectiveCriteria.RenderType.INTEGER);
        }

        Objective o = board.m_83477_(OBJECTIVE_NAME);
        return board.m_83471_(capturePointName, o);
    }

    /**
     * Adds delta to the stored value rather than replacing it; setCaptureScoreValue overwrites
     * instead.
     */
    public static void incCaptureScoreValue(@Nonnull ServerLevel level, String capturePointName, int delta) {
        getCaptureScore(level, capturePointName).m_83393_(delta);
    }

    public static void setCaptureScoreValue(@Nonnull ServerLevel level, String capturePointName, int value) {
        getCaptureScore(level, capturePointName).m_83402_(value);
    }

    // sums all capture point scores into the total entry
    public static void updateTotalScores(@Nonnull ServerLevel level) {
        ServerScoreboard board = level.m_6188_();

        if (!board.m_83459_(OBJECTIVE_NAME)) {
            board.m_83436_(OBJECTIVE_NAME, ObjectiveCriteria.f_83588_, Components.literal("cap"), ObjectiveCriteria.RenderType.INTEGER);
        }

        Objective o = board.m_83477_(OBJECTIVE_NAME);
        Collection<Score> scores = board.m_83498_(o);
        // The total entry lives in the same objective as the points, so it maps to 0 and the old
        // total is not added into the new one. Example: A=600, B=-300 and #total=100 give 600 +
        // -300 + 0 = 300.
        Optional<Integer> total = scores.stream().map(score -> {
            // calculate the new total score by doing the sum
            if (!score.m_83405_().equals(CAPTUREPOINT_TOTAL_NAME))
                return score.m_83400_();
            return 0;
        }).reduce(Integer::sum);
        // reduce gives an empty Optional only when the objective has no entries at all, and then
        // nothing is written. Otherwise the write also creates #total if it is missing.
        total.ifPresent(t -> setCaptureScoreValue(level, CAPTUREPOINT_TOTAL_NAME, t));
    }


    /**
     * Returns the custom boss bar registered under id, creating it with a placeholder title when
     * absent, so repeated calls with the same id share one bar.
     */
    @Nonnull
    public static CustomBossEvent getOrCreateBossEvent(@Nonnull MinecraftServer server, String id) {
        // Lower-cased because resource location paths allow only lower-case characters. As a
        // result, "A" and "a" map to the same bar.
        id = id.toLowerCase();
        CustomBossEvents be = server.m_129901_();
        CustomBossEvent b = be.m_136297_(TallyhoMod.asResource(id));

        if (b == null) {
            b = be.m_136299_(TallyhoMod.asResource(id), Components.literal("loading..."));
        }
        return b;
    }

    /**
     * Last values pushed by updateCapturePoint for one point: progress is its raw score, lock its
     * locked flag, and occupation its last non-null red and blue counts.
     */
    public static class CapturePoint {
        public int progress;
        public boolean lock = false;
        public @Nonnull Occupation occupation = new Occupation(0, 0);

        public static record Occupation(int red, int blue) {
            public static final Occupation EMPTY = new Occupation(0, 0);
            public static Occupation sum(Occupation a, Occupation b) {
                return new Occupation(a.red() + b.red(), a.blue() + b.blue());
            }
            /**
             * Returns 1 when blue outnumbers red, -1 when red outnumbers blue and 0 on a tie,
             * whatever the margin. For example, Occupation(1, 4) gives 1.
             */
            public int delta() {
                return Integer.compare(blue, red);
            }
        }
    }

    // List of all capture points so the title bar can be updated
    private static final HashMap<String, CapturePoint> captureProgress = new HashMap<>();

    @Nonnull
    public static CustomBossEvent updateCapturePoint(@Nonnull MinecraftServer server, String name, int score, @Nullable CapturePoint.Occupation occupation, boolean locked) {
        // Entries are created on a point's first update and stay until removeCapturePoint. The map
        // is a plain static HashMap shared by every call in this class.
        if (!captureProgress.containsKey(name)) {
            captureProgress.put(name, new CapturePoint());
        }

        CapturePoint cp = captureProgress.get(name);
        cp.progress = score;
        cp.lock = locked;
        // A null occupation keeps the previous occupation stored in the map but counts as empty
        // for this bar's text. The title bar and this bar can therefore differ until a non-null
        // value arrives.
        if (occupation != null) cp.occupation = occupation;
        if (occupation == null) occupation = CapturePoint.Occupation.EMPTY;

        // cap is the score rounded to whole captures and picks the name colour. Score 299 gives 0
        // (white), 300 gives round(0.5)=1 (blue), and 900 gives 2 and -301 gives -1 (both red),
        // while -300 rounds to 0.
        int cap = Math.round((float) score / CAPTURE_TICKS);
        CustomBossEvent b = getOrCreateBossEvent(server, name);

        // contesting, capturing or locked
        String status = locked ? "POINT IS LOCKED DOWN! " : ((occupation.red != 0 && occupation.blue != 0) ? "CONTESTING " : "CAPTURING ");

        // Blue arrows on the left and red arrows on the right show one arrow per started group of
        // three. blue=4 gives ceil(4/3.0)=2 arrows, and zero gives none.
        MutableComponent text = Component.m_237113_(status + " ").m_130948_(Style.f_131099_.m_131155_(true))
                .m_7220_(Component.m_237113_(">".repeat((int) Math.ceil((float) occupation.blue / 3)))
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.BLUE)))
                .m_7220_(Component.m_237113_(" " + name + " ")
                        .m_6270_(Style.f_131099_.m_131140_(cap == 0 ? ChatFormatting.WHITE : cap == 1 ? ChatFormatting.BLUE : ChatFormatting.RED)))
                .m_7220_(Component.m_237113_("<".repeat((int) Math.ceil((float) occupation.red / 3)))
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)));

        b.m_6456_(text);
        // The bar spans 0..1200 and its value is the score shifted by 600, so -600 shows empty, 0
        // half and +600 full. The colour follows only the sign of the score.
        b.m_136278_(1200);
        b.m_136264_(score + CAPTURE_TICKS);
        b.m_6451_(score < 0 ? BossEvent.BossBarColor.RED : BossEvent.BossBarColor.BLUE);

        return b;
    }

    public static void removeCapturePoint(String name) {
        captureProgress.remove(name);
    }

    public static void updateCaptureStatusTitle(@Nonnull MinecraftServer server) {
        CustomBossEvent b = getOrCreateBossEvent(server, TITLE_BAR_NAME);

        MutableComponent text = Component.m_237113_("");
        int capture_potential_total = 0;
        int capture_progress_sum = 0;

        // The bar is fetched or created before this check, so it exists even with no tracked
        // points, but its title and range then stay as last set.
        if (captureProgress.isEmpty()) return;
        // HashMap order is unspecified, so the order of points in the title can change between
        // calls. Every entry, including the last, is followed by a separator.
        for (var entry : captureProgress.entrySet()) {
            CapturePoint cp = entry.getValue();
            int cap = Math.round((float) cp.progress / CAPTURE_TICKS);
            // Each point adds 30 to the half-range and progress/20, truncated toward zero, to the
            // offset. A point at -600 contributes 0, at 0 contributes 30 and at +600 contributes
            // 60 of its 60. Example: points at 600 and 0 give max 120 and value 30 + 60 = 90.
            capture_potential_total += 30;
            capture_progress_sum += cp.progress / 20; // / scale
            appendCaptureText(text, entry.getKey(), cp.occupation, cap, cp.lock);
            text.m_7220_(Component.m_237113_(" | "));
        }
        b.m_6456_(text);

        // The range and value are written only when they differ from what the bar already holds.
        if (b.m_136285_() != (capture_potential_total*2)) {
            b.m_136278_(capture_potential_total*2);
        }
        if (b.m_136282_() != (capture_progress_sum + capture_potential_total)) {
            b.m_136264_(capture_progress_sum + capture_potential_total);
        }
    }

    /**
     * progress here is the rounded capture count, not the raw score. A locked point always shows
     * both arrows in black and a grey name, whatever its occupation.
     */
    private static void appendCaptureText(MutableComponent text, String name, CapturePoint.Occupation occ, int progress, boolean locked) {
        ChatFormatting blueColor = locked ? ChatFormatting.BLACK :  ChatFormatting.BLUE;
        ChatFormatting redColor = locked ? ChatFormatting.BLACK :  ChatFormatting.RED;
        ChatFormatting nameColor = locked ? ChatFormatting.GRAY : ChatFormatting.WHITE;

        if (occ.blue > 0 || locked) {
            text.m_7220_(Component.m_237113_(">").m_6270_(Style.f_131099_.m_131140_(blueColor)));
        }
        text.m_7220_(Component.m_237113_(" " + name + " ")
                .m_6270_(Style.f_131099_.m_131140_(progress == 0 ? nameColor : progress == 1 ? blueColor : redColor)));

        if (occ.red > 0 || locked)
            text.m_7220_(Component.m_237113_("<").m_6270_(Style.f_131099_.m_131140_(redColor)));
    }
}
