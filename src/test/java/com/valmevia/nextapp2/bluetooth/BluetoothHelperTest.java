/*
 * Each test starts from a reset process, places a robot in range, connects the helper singleton to
 * it and waits 1.5 s. play() hands steps to playAllSequence and collects, as ASCII text, what the
 * robot received on SEQUENCE_BLOCK_CHAR until START arrives. The assertions then compare that
 * whole list.
 */
package com.valmevia.nextapp2.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valmevia.nextapp2.AppTestSupport;
import com.valmevia.nextapp2.bluetooth.characteristics.BluetoothCommand;
import com.valmevia.nextapp2.event.impl.BLEClearEvent;
import com.valmevia.nextapp2.model.vo.Step;
import com.valmevia.nextapp2.robot.StandInRobot;
import com.valmevia.nextapp2.util.DeviceProfile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the robot receives for each block of a sequence played through the connected helper.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothHelperTest {

    private StandInRobot robot;
    private BluetoothHelper helper;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        Application app = RuntimeEnvironment.getApplication();
        robot = StandInRobot.placeInRange(app);
        helper = BluetoothHelper_.getInstance_(app);
        helper.connect(app, robot.getDevice());
        // run also waits for background work to end, so whatever connect started has finished
        // before any test plays.
        AppTestSupport.run(1500);
    }

    @Test
    public void blocksGoAsTheirTextAndAZeroByteThenStart() throws Exception {
        // Every block is expected with a trailing zero byte, and START after the last one. FORWARD
        // and BACK carry no value, ROTATE_LEFT with value 1 is expected as LEFT_90, and
        // ROTATE_RIGHT with 45 as RIGHT_45.
        assertEquals(Arrays.asList("FWD\0", "BCK\0", "LEFT_90\0", "RIGHT_45\0", "PAUSE_5\0", "SOUND_3\0", "LOOPBEGIN_2\0", "LOOPEND\0", "START\0"),
                play(new Step(Step.StepType.FORWARD, 1), new Step(Step.StepType.BACK, 1), new Step(Step.StepType.ROTATE_LEFT, 1),
                        new Step(Step.StepType.ROTATE_RIGHT, 45), new Step(Step.StepType.PAUSE, 5), new Step(Step.StepType.SOUND, 3),
                        new Step(Step.StepType.LOOP, 2), new Step(Step.StepType.LOOP_END, 1)));
    }

    @Test
    public void coloursGoAsRgbExceptTheTwoFixedOnes() throws Exception {
        // 0xFF00FF00 is expected as #00FF00: the top byte is left out and the other three are
        // written as hex; the first two values are expected as their fixed texts.
        assertEquals(Arrays.asList("COLOR_#FF5000\0", "COLOR_#FF1300\0", "COLOR_#00FF00\0", "START\0"),
                play(new Step(Step.StepType.COLOR, -230), new Step(Step.StepType.COLOR, -29670), new Step(Step.StepType.COLOR, 0xFF00FF00)));
    }

    @Test
    public void aClearDropsTheBlocksWaitingBehindAnUnacknowledgedCommand() throws Exception {
        // A command that writes nothing, so no acknowledgement ever comes for it.
        helper.queueCommand(new BluetoothCommand() {
        }, null, null);
        // This FORWARD waits in the queue behind the command that is never acknowledged.
        helper.playAllSequence(Arrays.asList(new Step(Step.StepType.FORWARD, 1)));
        AppTestSupport.run(300);
        EventBus.getDefault().post(new BLEClearEvent());

        // Only what was played after the clear is expected; the waiting FORWARD is never written.
        assertEquals(Arrays.asList("BCK\0", "START\0"), play(new Step(Step.StepType.BACK, 1)));
    }

    private List<String> play(Step... steps) throws Exception {
        helper.playAllSequence(Arrays.asList(steps));
        List<String> texts = new ArrayList<>();
        // Up to 50 rounds of at least 100 ms each; the list is rebuilt from getWrittenBytes every
        // round, and polling ends once START is in it.
        for (int i = 0; i < 50 && !texts.contains("START\0"); i++) {
            AppTestSupport.run(100);
            texts.clear();
            for (byte[] bytes : robot.getWrittenBytes(DeviceProfile.SEQUENCE_BLOCK_CHAR)) {
                texts.add(new String(bytes, StandardCharsets.US_ASCII));
            }
        }
        // The robot must still be connected after the sequence was played.
        assertTrue(robot.isConnected());
        return texts;
    }
}
