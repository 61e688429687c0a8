/*
 * Stand-in for ikidou's TypeBuilder (no registry serves it): builds a parameterized type such as
 * List<cls> from a raw class and its type arguments. Only the members JsonManager calls.
 */
package ikidou.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TypeBuilder {
    private final Class raw;
    private final List<Type> args = new ArrayList<>();

    private TypeBuilder(Class raw) {
        this.raw = raw;
    }

    public static TypeBuilder newInstance(Class raw) {
        return new TypeBuilder(raw);
    }

    public TypeBuilder addTypeParam(Class clazz) {
        args.add(clazz);
        return this;
    }

    public Type build() {
        Type[] actual = args.toArray(new Type[0]);
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return actual.clone();
            }

            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }

            // Same rules as the JDK's own parameterized types, so the two compare equal.
            @Override
            public boolean equals(Object o) {
                if (!(o instanceof ParameterizedType)) {
                    return false;
                }
                ParameterizedType p = (ParameterizedType) o;
                return raw.equals(p.getRawType()) && p.getOwnerType() == null
                        && Arrays.equals(actual, p.getActualTypeArguments());
            }

            @Override
            public int hashCode() {
                return Arrays.hashCode(actual) ^ raw.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder s = new StringBuilder(raw.getName()).append('<');
                for (int i = 0; i < actual.length; i++) {
                    s.append(i == 0 ? "" : ", ").append(actual[i].getTypeName());
                }
                return s.append('>').toString();
            }
        };
    }
}
