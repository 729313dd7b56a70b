package unnamed;

import com.valraria.android.tv.ui.activity.HomeActivity;
import com.valraria.android.tv.ui.fragment.HomeFragment3;

/**
 * One Runnable class for many HomeActivity tasks; the opcode fixed at construction selects which
 * static task runs, so posting a task needs no separate class.
 */
public final class HomeActivityTask implements Runnable {
    public final int opcode;
    public final HomeActivity activity;

    public HomeActivityTask(HomeActivity homeActivity, int i) {
        this.opcode = i;
        this.activity = homeActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Opcodes 0 to 19 map one-to-one onto runTask0 to runTask19; renumbering a task means
        // updating every place that builds this with that opcode.
        switch (this.opcode) {
            case 0:
                HomeActivity.runTask0(this.activity);
                return;
            case 1:
                HomeActivity.runTask1(this.activity);
                return;
            case 2:
                HomeActivity.runTask2(this.activity);
                return;
            case 3:
                HomeActivity.runTask3(this.activity);
                return;
            case 4:
                HomeActivity.runTask4(this.activity);
                return;
            case 5:
                HomeActivity.runTask5(this.activity);
                return;
            case 6:
                HomeActivity.runTask6(this.activity);
                return;
            case 7:
                HomeActivity.runTask7(this.activity);
                return;
            case 8:
                HomeActivity.runTask8(this.activity);
                return;
            case 9:
                HomeActivity.runTask9(this.activity);
                return;
            case 10:
                HomeActivity.runTask10(this.activity);
                return;
            case 11:
                HomeActivity.runTask11(this.activity);
                return;
            case 12:
                HomeActivity.runTask12(this.activity);
                return;
            case 13:
                HomeActivity.runTask13(this.activity);
                return;
            case 14:
                HomeActivity.runTask14(this.activity);
                return;
            case 15:
                HomeActivity.runTask15(this.activity);
                return;
            case 16:
                HomeActivity.runTask16(this.activity);
                return;
            case 17:
                HomeActivity.runTask17(this.activity);
                return;
            case 18:
                HomeActivity.runTask18(this.activity);
                return;
            case 19:
                HomeActivity.runTask19(this.activity);
                return;
            // Any opcode outside 0 to 19, including negatives, runs HomeFragment3's handler
            // instead, so a wrong opcode runs that handler rather than throwing.
            default:
                HomeFragment3.runActivityTask(this.activity);
                return;
        }
    }
}
