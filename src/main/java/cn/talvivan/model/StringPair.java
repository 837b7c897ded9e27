/*
 * Holds two strings with value equality, so pairs can serve as keys in hash-based collections.
 */
package cn.talvivan.model;

public class StringPair {

	private String first;
	private String second;
	
	public StringPair() {
		super();
	}

	public StringPair(String first, String second) {
		super();
		this.first = first;
		this.second = second;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		StringPair that = (StringPair) o;

		// Compares each side null-safely, so null equals only null.
		if (first != null ? !first.equals(that.first) : that.first != null)
			return false;
		return !(second != null ? !second.equals(that.second) : that.second != null);

	}

	@Override
	public int hashCode() {
		// Combines both sides in the same way equals checks them; for first "a" and second null
		// the result is 31 * 97 + 0 = 3007.
		int result = first != null ? first.hashCode() : 0;
		result = 31 * result + (second != null ? second.hashCode() : 0);
		return result;
	}

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public String getSecond() {
		return second;
	}

	public void setSecond(String second) {
		this.second = second;
	}
	
	
}
