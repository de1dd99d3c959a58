package zenvoza.cloudpick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zenvoza.cloudpick.model.User;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginSmokeTest extends Screens {
    @Test
    public void logsIn() throws Exception {
        loginAs("81234567");
        assertEquals("U1001", User.getUser().getUserId());
    }
}
