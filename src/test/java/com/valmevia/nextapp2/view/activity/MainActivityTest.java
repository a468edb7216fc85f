/*
 * Exercises the Main screen the way a user would, on MainActivity_ started from its own intent
 * builder. Blocks are added by dropping views from palette pages, found through their tabs, onto
 * the middle container, using a DragEvent built by reflection. Dialogs are read and accepted
 * through ShadowAlertDialog. After each action the tests check the step adapter, the preferences,
 * and what the repository or StandInRobot received. Play and volume tests first connect the robot
 * through BluetoothHelper_, then poll with waitFor, because writes to the robot arrive
 * asynchronously.
 */
package com.valmevia.nextapp2.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.DragEvent;
import android.view.Menu;
import android.view.SurfaceControl;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valmevia.nextapp2.AppTestSupport;
import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.bluetooth.BluetoothHelper_;
import com.valmevia.nextapp2.model.repository.Repository;
import com.valmevia.nextapp2.model.repository.impl.RepositoryImpl_;
import com.valmevia.nextapp2.model.vo.Sequence;
import com.valmevia.nextapp2.model.vo.Step;
import com.valmevia.nextapp2.robot.StandInRobot;
import com.valmevia.nextapp2.util.DeviceProfile;
import com.valmevia.nextapp2.util.Preferences_;
import com.valmevia.nextapp2.view.adapter.StepRecyclerAdapter;
import com.valmevia.nextapp2.view.fragment.MainFragment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The Main screen's actions, as a user does them, on MainActivity_ as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;
    /**
     * Set by start(); the helpers below use it and must run after it.
     */
    private MainActivity_ activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        app = RuntimeEnvironment.getApplication();
    }

    private void start() throws Exception {
        activity = AppTestSupport.start(MainActivity_.class, MainActivity_.intent(app).get());
        // A short run lets the fragment and palette finish setting up before the test acts.
        AppTestSupport.run(100);
    }

    @Test
    public void buildSequence_blockFromEachPalettePageIsAdded() throws Exception {
        start();
        // Row 0 of the first four pages, in TABS order: movements, sounds, colours, pauses.
        for (int page = 0; page < 4; page++) {
            drop(paletteBlock(page, 0), middle());
        }

        List<Step> steps = steps();
        assertEquals(4, steps.size());
        assertStep(steps.get(0), Step.StepType.FORWARD, 1);
        assertStep(steps.get(1), Step.StepType.SOUND, 1);
        // A colour block dropped at level one takes the first predefined colour as its value.
        assertStep(steps.get(2), Step.StepType.COLOR, app.getResources().getColor(R.color.predefined_color_one));
        assertStep(steps.get(3), Step.StepType.PAUSE, 1);
    }

    @Test
    public void buildSequence_atLevelTwoBlocksWithoutValueAskForIt() throws Exception {
        // The level is stored before start so the activity reads level two when it is created.
        new Preferences_(app).edit().level().put(2).apply();
        start();

        drop(paletteBlock(0, 2), middle());
        // The rotate dialog's title is the block label with an empty value, trimmed of the
        // trailing space it leaves.
        assertEquals(activity.getString(R.string.block_rotate_right, "").trim(), latestTitle());
        drop(paletteBlock(2, 0), middle());
        assertEquals(activity.getString(R.string.dialog_color_picker_title), latestTitle());
        drop(paletteBlock(4, 0), middle());
        assertEquals(activity.getString(R.string.dialog_loop_title), latestTitle());
        drop(paletteBlock(3, 0), middle());
        assertEquals(activity.getString(R.string.dialog_pause_title), latestTitle());
        // None of the four value dialogs adds a block until it is accepted.
        assertTrue(steps().isEmpty());

        // Only the latest dialog, the pause one, is accepted, so a single pause step with value 1
        // results.
        accept();
        assertEquals(1, steps().size());
        assertStep(steps().get(0), Step.StepType.PAUSE, 1);
    }

    @Test
    public void buildSequence_atMaxStepsTheMaxBlocksAlertShows() throws Exception {
        start();
        View forward = paletteBlock(0, 0);
        // The limit comes from the max_steps resource, so the test follows any change to it.
        int max = app.getResources().getInteger(R.integer.max_steps);
        for (int i = 0; i < max; i++) {
            drop(forward, middle());
        }
        assertEquals(max, steps().size());

        // One drop over the limit leaves the count unchanged and shows the max-blocks alert.
        drop(forward, middle());
        assertEquals(max, steps().size());
        assertEquals(activity.getString(R.string.dialog_alert_max_blocks_sequence_message), latestMessage());
    }

    @Test
    public void removeLast_dragOntoTrashRemovesItAndATapShowsTheHint() throws Exception {
        start();
        drop(paletteBlock(0, 0), middle());
        drop(paletteBlock(0, 1), middle());
        RecyclerView sequence = activity.findViewById(R.id.fragment_main_recyclerView_steps);
        View trash = activity.findViewById(R.id.fragment_main_customImageView_trash);

        // The second sequence row's container is dragged onto the trash, which removes it and
        // leaves the forward block.
        drop(sequence.getChildAt(1).findViewById(R.id.item_step_linearLayout_container), trash);
        assertEquals(1, steps().size());
        assertStep(steps().get(0), Step.StepType.FORWARD, 1);

        // A plain tap on the trash only shows a hint and removes nothing.
        trash.performClick();
        AppTestSupport.run(100);
        assertEquals(activity.getString(R.string.dialog_alert_trash_clicked_message), latestMessage());
    }

    @Test
    public void switchLevel_warnsOfUnsavedBlocksThenResetsPaletteAndBlocks() throws Exception {
        start();
        drop(paletteBlock(0, 0), middle());

        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // The level-two entry sits in the drawer header, not in the drawer menu.
        drawer.getHeaderView(0).findViewById(R.id.navHeader_main_relativeLayout_levelTwo).performClick();
        AppTestSupport.run(100);
        assertEquals(activity.getString(R.string.dialog_alert_not_saved_sequence_message), latestMessage());
        accept();

        assertEquals(2, (int) new Preferences_(app).level().get());
        assertTrue(steps().isEmpty());
        ViewPager pager = activity.findViewById(R.id.fragment_main_customViewPager_blocksPages);
        // Level two shows five palette pages, the loops page included, and its frame becomes
        // visible.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_main_framelayout_loops).getVisibility());
    }

    @Test
    public void newSequence_warnsOfUnsavedBlocksThenEmptiesIt() throws Exception {
        start();
        drop(paletteBlock(0, 0), middle());
        // A custom title is set so the reset back to app_name can be observed.
        activity.setTitle("Paseo");

        drawerItem(R.id.sideMenu_item_new);
        assertEquals(activity.getString(R.string.dialog_alert_not_saved_sequence_message), latestMessage());
        accept();

        assertTrue(steps().isEmpty());
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
    }

    @Test
    public void save_goodNameStoresTheSequenceAndBecomesTheTitle() throws Exception {
        start();
        drop(paletteBlock(0, 1), middle());

        drawerItem(R.id.sideMenu_item_save);
        // For the save dialog, the input field is the dialog's own view.
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText("Paseo");
        accept();

        assertEquals("Paseo", activity.getTitle().toString());
        List<Sequence> stored = storedByName("Paseo");
        assertEquals(1, stored.size());
        // The sequence is stored with level 1, the level the screen started at.
        assertEquals(1, stored.get(0).getLevel());
        List<Step> storedSteps = storedSteps(stored.get(0).getId());
        assertEquals(1, storedSteps.size());
        // Page 0, row 1 is the back block, so a single BACK step is stored.
        assertEquals(Step.StepType.BACK, storedSteps.get(0).getType());
    }

    @Test
    public void open_noneStoredShowsMessageElseListWithLevelsLoadsTheChosenOne() throws Exception {
        start();
        drawerItem(R.id.sideMenu_item_open);
        // With nothing stored, Open shows a message instead of a list.
        assertEquals(activity.getString(R.string.dialog_sequences_no_sequence), latestMessage());
        accept();

        // A level-two sequence of three steps is saved straight through the repository, bypassing
        // the screen.
        Sequence stored = new Sequence(2);
        stored.setName("Vuelta");
        RepositoryImpl_.getInstance_(app).saveSequence(stored, new ArrayList<>(Arrays.asList(
                new Step(Step.StepType.LOOP, 2), new Step(Step.StepType.FORWARD, 1), new Step(Step.StepType.LOOP_END, 1))),
                new Repository.SaveSequenceCallback() {
                    @Override public void onSuccess(Sequence sequence, List<Step> steps) { }
                    @Override public void onError(int errorCode, String message) { throw new AssertionError(message); }
                });

        drawerItem(R.id.sideMenu_item_open);
        // The list of stored sequences is the DialogFragment tagged "sequencesDialog".
        android.app.DialogFragment list = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("sequencesDialog");
        RecyclerView rows = list.getView().findViewById(R.id.dialog_sequences_recyclerView_sequences);
        View row = rows.getChildAt(0);
        assertEquals("Vuelta", ((TextView) row.findViewById(R.id.item_sequence_customTextView_name)).getText().toString());
        // Each row shows its sequence's level in short form.
        assertEquals(activity.getString(R.string.level_two_initial),
                ((TextView) row.findViewById(R.id.item_sequence_customTextView_level)).getText().toString());
        row.performClick();
        AppTestSupport.run(500);

        // Loading a sequence sets the title, switches the stored level to the sequence's level,
        // and fills the three steps.
        assertEquals("Vuelta", activity.getTitle().toString());
        assertEquals(2, (int) new Preferences_(app).level().get());
        assertEquals(3, steps().size());
        assertStep(steps().get(1), Step.StepType.FORWARD, 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void connectedIconKeepsItsColoursOnceMainExists() throws Exception {
        // The pixels are captured before Main exists; since drawables share state, a colour filter
        // Main puts on its copy would change a fresh copy loaded later.
        int[] before = pixels(app.getDrawable(R.drawable.ic_robot_ok), Color.TRANSPARENT);
        start();
        // Drawables loaded from one resource share their state, colour filter included.
        assertArrayEquals(before, pixels(app.getDrawable(R.drawable.ic_robot_ok), Color.TRANSPARENT));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void robotIconsShowTheirWordWhateverLiesBehind() {
        // Each icon is drawn over black and over white. Equal middles mean nothing behind shows
        // through inside the shape.
        for (int icon : new int[]{R.drawable.ic_robot_ok, R.drawable.ic_robot_ko}) {
            assertArrayEquals(pixels(app.getDrawable(icon), Color.BLACK), pixels(app.getDrawable(icon), Color.WHITE));
        }
    }

    @Test
    public void drawerHeaderShowsNoConnectedIconWhileDisconnected() throws Exception {
        start();
        TextView deviceName = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(R.id.navHeader_main_customTextView_deviceName);
        assertEquals(activity.getString(R.string.disconnected), deviceName.getText().toString());
        // All four compound drawables must be null while disconnected.
        assertArrayEquals(new Drawable[4], deviceName.getCompoundDrawables());
    }

    /** The drawable's pixels over the given background; with a colour, only its middle, inside the shape. */
    private static int[] pixels(Drawable drawable, int background) {
        // The bitmap takes the drawable's intrinsic size, so a drawable without one (width or
        // height -1) makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(background);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        // Over a colour, a quarter of the height is trimmed from every side. A 48x48 icon gives an
        // inset of 12, a 24x24 middle and 576 pixels.
        int inset = background == Color.TRANSPARENT ? 0 : bitmap.getHeight() / 4;
        int width = bitmap.getWidth() - 2 * inset, height = bitmap.getHeight() - 2 * inset;
        int[] pixels = new int[width * height];
        // The stride equals the cropped width, so the rows are packed with no gaps.
        bitmap.getPixels(pixels, 0, width, inset, inset, width, height);
        return pixels;
    }

    @Test
    public void clear_warnsOfUnsavedBlocksThenEmptiesTheSequence() throws Exception {
        start();
        drop(paletteBlock(0, 0), middle());

        // The delete item clears the sequence on screen after its confirm.
        drawerItem(R.id.sideMenu_item_delete);
        assertEquals(activity.getString(R.string.dialog_alert_delete_sequence_message), latestMessage());
        accept();

        assertTrue(steps().isEmpty());
    }

    @Test
    public void play_connectedSendsEachBlockThenStartAndProgressHighlightsUntilMinusOne() throws Exception {
        // The robot is connected before Main starts, as if the Connection screen had already done
        // it.
        StandInRobot robot = connectRobot();
        start();
        drop(paletteBlock(0, 0), middle());
        // Page 1, row 2 is the sound block whose text goes out as SOUND_3.
        drop(paletteBlock(1, 2), middle());
        View play = activity.findViewById(R.id.fragment_main_customButton_play);
        RecyclerView sequence = activity.findViewById(R.id.fragment_main_recyclerView_steps);
        List<Integer> highlighted = new ArrayList<>();
        // Each change notification whose step is playing counts as a highlight, so the list
        // records the positions in the order they lit up.
        sequence.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                if (steps().get(start).isPlaying()) {
                    highlighted.add(start);
                }
            }
        });

        play.performClick();
        waitFor(() -> blockWrites(robot).contains("START\0"));
        // Each block goes out as ASCII text with a trailing NUL, in sequence order, followed by
        // START.
        assertEquals(Arrays.asList("FWD\0", "SOUND_3\0", "START\0"), blockWrites(robot));
        // Two block times plus a margin let both highlights come and go.
        AppTestSupport.run(2 * StandInRobot.BLOCK_MILLIS + 100);
        assertEquals(Arrays.asList(0, 1), highlighted);
        assertFalse(steps().get(0).isPlaying());
        assertFalse(steps().get(1).isPlaying());

        // A second play sends both blocks and START again, so the sixth write is START.
        play.performClick();
        waitFor(() -> blockWrites(robot).size() == 6);
        assertEquals("START\0", blockWrites(robot).get(5));
    }

    @Test
    public void volume_menuItemsReachTheRobotAsDecimalText() throws Exception {
        StandInRobot robot = connectRobot();
        start();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();

        // The items are chosen through onOptionsItemSelected, and each must report that it was
        // handled.
        for (int id : new int[]{R.id.menu_item_more_volume, R.id.menu_item_less_volume, R.id.menu_item_top_volume, R.id.menu_item_off_volume}) {
            assertTrue(activity.onOptionsItemSelected(menu.findItem(id)));
        }
        waitFor(() -> robot.getWrittenBytes(DeviceProfile.VOLUME_VALUE_CHAR).size() == 4);

        List<String> volumes = new ArrayList<>();
        for (byte[] bytes : robot.getWrittenBytes(DeviceProfile.VOLUME_VALUE_CHAR)) {
            volumes.add(new String(bytes, StandardCharsets.US_ASCII));
        }
        // In this order the four items write 100, 99, 100 and 0, each as decimal text ending in
        // NUL.
        assertEquals(Arrays.asList("100\0", "99\0", "100\0", "0\0"), volumes);
    }

    @Test
    public void info_drawerItemOpensTheInfoScreen() throws Exception {
        start();
        drawerItem(R.id.sideMenu_item_info);

        Intent started = AppTestSupport.nextStarted();
        assertEquals(InfoActivity_.class.getName(), started.getComponent().getClassName());
        InfoActivity_ info = AppTestSupport.start(InfoActivity_.class, started);
        // The info screen is built from the started intent to check that it shows the app name.
        assertEquals(activity.getString(R.string.app_name),
                ((TextView) info.findViewById(R.id.activity_info_customTextView_name)).getText().toString());
    }

    // --- the user's hands ---

    /** The palette tabs, in page order. */
    private static final int[] TABS = {R.id.fragment_main_customImageView_movements, R.id.fragment_main_customImageView_sounds,
            R.id.fragment_main_customImageView_colors, R.id.fragment_main_customImageView_pauses, R.id.fragment_main_customImageView_loops};

    private MainFragment fragment() {
        // The fragment that receives the drops in drop() is found in the app bar container.
        return (MainFragment) activity.getFragmentManager().findFragmentById(R.id.appBarMain_frameLayout_container);
    }

    private List<Step> steps() {
        RecyclerView list = activity.findViewById(R.id.fragment_main_recyclerView_steps);
        // The items are read anew from the adapter on each call, so a call always sees the current
        // steps.
        return ((StepRecyclerAdapter) list.getAdapter()).getItems();
    }

    private View middle() {
        return activity.findViewById(R.id.fragment_main_linearLayout_middleContainer);
    }

    /** Opens palette page `page` by its tab and gives its row `row`, the view a drag starts from. */
    private View paletteBlock(int page, int row) throws Exception {
        // Clicking the tab turns to the page, and the run lets the pager settle.
        activity.findViewById(TABS[page]).performClick();
        AppTestSupport.run(500);
        ViewPager pager = activity.findViewById(R.id.fragment_main_customViewPager_blocksPages);
        // Pager children are not in page order, so each child's private position field is read
        // through reflection to find the page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View candidate = pager.getChildAt(i);
            if ((int) ReflectionHelpers.getField(candidate.getLayoutParams(), "position") == page) {
                // The row's inner main layout is the view the palette's drag starts from.
                return ((RecyclerView) candidate).getChildAt(row).findViewById(R.id.item_availableStep_linearLayout_main);
            }
        }
        // Only pages attached to the pager can be found; any other page fails here.
        throw new AssertionError("palette page " + page + " not shown");
    }

    private void drawerItem(int id) throws Exception {
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // performIdentifierAction fires the menu item the way a tap would, and the run lets its
        // dialog or navigation follow.
        drawer.getMenu().performIdentifierAction(id, 0);
        AppTestSupport.run(300);
    }

    private static String latestTitle() {
        // String.valueOf turns a missing title into "null" instead of throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    private static String latestMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static void accept() throws Exception {
        // This always acts on the latest alert; the run lets whatever the button starts complete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.run(500);
    }

    private static void assertStep(Step step, Step.StepType type, int value) {
        assertEquals(type, step.getType());
        // The value is compared through getCustomValue, which also holds a colour block's colour.
        assertEquals(value, step.getCustomValue());
    }

    private List<Sequence> storedByName(String name) {
        List<Sequence> found = new ArrayList<>();
        // The result is read right after the call, so it counts only if the callback has already
        // run.
        RepositoryImpl_.getInstance_(app).getSequenceByName(name, new Repository.GetSequencesCallback() {
            @Override public void onSuccess(List<Sequence> sequences) { found.addAll(sequences); }
            @Override public void onError(int errorCode, String message) { throw new AssertionError(message); }
        });
        return found;
    }

    private List<Step> storedSteps(Long sequenceId) {
        List<Step> found = new ArrayList<>();
        RepositoryImpl_.getInstance_(app).getStepsBySequenceId(sequenceId, new Repository.GetStepsCallback() {
            @Override public void onSuccess(List<Step> steps) { found.addAll(steps); }
            @Override public void onError(int errorCode, String message) { throw new AssertionError(message); }
        });
        return found;
    }

    /** The robot in range, connected as the Connection screen connects it. */
    private StandInRobot connectRobot() throws Exception {
        StandInRobot robot = StandInRobot.placeInRange(app);
        // The connection goes straight through BluetoothHelper_. The run and the assert make sure
        // it finished before the test goes on.
        BluetoothHelper_.getInstance_(app).connect(app, robot.getDevice());
        AppTestSupport.run(1500);
        assertTrue(BluetoothHelper_.getInstance_(app).isConnected());
        return robot;
    }

    private static List<String> blockWrites(StandInRobot robot) {
        List<String> texts = new ArrayList<>();
        // Only writes to the sequence block characteristic are kept, decoded as ASCII with their
        // NUL kept.
        for (byte[] bytes : robot.getWrittenBytes(DeviceProfile.SEQUENCE_BLOCK_CHAR)) {
            texts.add(new String(bytes, StandardCharsets.US_ASCII));
        }
        return texts;
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        // Up to 100 rounds of run(100), stopping as soon as the condition holds; the final assert
        // fails if it never does.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            AppTestSupport.run(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Drags `dragged` onto `target` as the platform delivers it: the drag listener gets DROP with the view as local state. */
    private void drop(View dragged, View target) throws Exception {
        // DragEvent.obtain is hidden, so it is called by reflection. Its argument list must match
        // that method on the platform the tests run on. The dragged view travels as local state,
        // and the clip is an empty plain text.
        DragEvent event = ReflectionHelpers.callStaticMethod(DragEvent.class, "obtain",
                ClassParameter.from(int.class, DragEvent.ACTION_DROP),
                ClassParameter.from(float.class, 0f), ClassParameter.from(float.class, 0f),
                ClassParameter.from(float.class, 0f), ClassParameter.from(float.class, 0f),
                ClassParameter.from(int.class, 0),
                ClassParameter.from(Object.class, dragged),
                ClassParameter.from(ClipDescription.class, null),
                ClassParameter.from(ClipData.class, ClipData.newPlainText("", "")),
                ClassParameter.from(SurfaceControl.class, null),
                ClassParameter.from(Class.forName("com.android.internal.view.IDragAndDropPermissions"), null),
                ClassParameter.from(boolean.class, false));
        // The fragment's onDrag is called directly with the target view, since no real drag
        // session exists under Robolectric.
        fragment().onDrag(target, event);
        AppTestSupport.run(100);
    }
}
