/*
 * Reads standard input line by line, finds a public Platform method whose name and parameter count
 * match the first word and the number of remaining words, converts each word to its parameter's
 * type and invokes the method on Platform.getInstance(). Non-void results are printed; a line with
 * no matching method prints a notice, and the loop goes on to the next line.
 */
import com.cytabex.platform.Platform;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Calls Platform.getInstance() by method name, as Unity's scripts do: one call a line on standard
 * input, the method's name followed by its arguments separated by blanks.
 */
public class UnityCall {

  public static void main(String[] args) throws Exception {
	BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
	String line;
	while ((line = in.readLine()) != null) {
	  // Leading and trailing blanks are dropped first, so an empty line becomes one empty word and
	  // looks for a method named "" with no arguments.
	  String[] words = line.trim().split("\\s+");
	  // Only name and count select the method, and find returns the first match that getMethods
	  // gives, so overloads with equal counts are not told apart by type.
	  Method method = find(words[0], words.length - 1);
	  if (method == null) {
		System.out.println("no method " + words[0] + " with " + (words.length - 1) + " arguments");
		continue;
	  }
	  Class<?>[] types = method.getParameterTypes();
	  Object[] values = new Object[types.length];
	  for (int i = 0; i < types.length; i++) {
		String word = words[i + 1];
		// Each word is converted by type: "7" for int gives 7, "true" for boolean gives true,
		// "a,b" for String[] gives {"a","b"}, and any other type receives the word as a String. A
		// non-numeric word for an int throws and ends main.
		if (types[i] == int.class)
		  values[i] = Integer.parseInt(word);
		else if (types[i] == boolean.class)
		  values[i] = Boolean.parseBoolean(word);
		else if (types[i] == String[].class)
		  values[i] = word.split(",");
		else
		  values[i] = word;
	  }
	  Object result = method.invoke(Platform.getInstance(), values);
	  // Array results print with their elements, and a null result prints "null".
	  if (method.getReturnType() != void.class)
		System.out.println(result instanceof Object[] ? Arrays.deepToString((Object[]) result) : String.valueOf(result));
	}
  }

  private static Method find(String name, int count) {
	for (Method method : Platform.class.getMethods()) {
	  if (method.getName().equals(name) && method.getParameterCount() == count)
		return method;
	}
	return null;
  }
}
