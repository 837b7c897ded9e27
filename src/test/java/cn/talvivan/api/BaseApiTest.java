package cn.talvivan.api;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApiTest {

	@Test
	public void paramBuilderSkipsAbsentValuesSendsListsAsJsonAndWidensFloats() {
		BaseApi api = new BaseApi(RuntimeEnvironment.getApplication());
		List<NameValuePair> params = api.new ParamBuilder()
				.add("Nick", (String) null)
				.add("Gender", -1)
				.add("Stature", 170)
				.add("DateList", Arrays.asList("2026-12-15", "2026-12-16"))
				.add("Price", 0.1f)
				.build();

		assertEquals(3, params.size());
		assertEquals("Stature=170", pair(params.get(0)));
		assertEquals("DateList=[\"2026-12-15\",\"2026-12-16\"]", pair(params.get(1)));
		assertEquals("Price=" + (double) 0.1f, pair(params.get(2)));
	}

	private static String pair(NameValuePair p) {
		return p.getName() + "=" + p.getValue();
	}
}
