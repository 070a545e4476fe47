/*
 * Scope2 is either a nested evaluation scope, with variables, constants, a parent scope and a
 * visitor, or a record of a throwable, reusing the same four fields. Names are looked up locally
 * and then through the parent chain, and a child scope shares its parent's visitor.
 */
package app.analytics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.datamatrix.BarcodeHelper;
import crash.StackTraceTrimmer;

public final class Scope2
{
    /**
     * In the throwable form these fields hold the trimmed stack trace, the cause's record, the
     * message and the class name.
     */
    public final Object variables;
    public final Object constants;
    public final Object parent;
    public final Object visitor;

    public Scope2(Scope2 scope, ScopeVisitor scopeVisitor)
    {
        this.variables = new HashMap();
        this.constants = new HashMap();
        this.parent = scope;
        this.visitor = scopeVisitor;
    }

    public final EvaluatedValue resolve(String name)
    {
        // Local names hide outer ones; for example, x in both child and parent resolves to the
        // child's value.
        if (((Map) this.variables).containsKey(name)) {
            return (EvaluatedValue) ((Map) this.variables).get(name);
        }
        Scope2 scope = (Scope2) this.parent;
        if (scope != null) {
            return scope.resolve(name);
        }
        // Reached only after every ancestor misses the name.
        throw new IllegalArgumentException(
                String.format(BarcodeHelper.getString(""), new Object[]{name}));
    }


    public final void defineConstant(String name, EvaluatedValue value)
    {
        // Names listed in constants cannot be changed; the call is silently ignored.
        if (((Map) this.constants).containsKey(name)) {
            return;
        }
        // Stores only in this scope's own variables map; null removes the name.
        if (value == null) {
            ((Map) this.variables).remove(name);
        } else {
            ((Map) this.variables).put(name, value);
        }
    }


    public final void putVariable(String name, EvaluatedValue value)
    {
        // Assigning a name that is not local but exists in an ancestor writes into that ancestor,
        // so updates reach outer variables.
        if (!((Map) this.variables).containsKey(name)) {
            Scope2 scope = (Scope2) this.parent;
            if (scope != null && scope.hasVariable(name)) {
                ((Scope2) this.parent).putVariable(name, value);
                return;
            }
        }
        if (((Map) this.constants).containsKey(name)) {
            return;
        }
        // Otherwise the name is set locally, or removed when the value is null.
        if (value == null) {
            ((Map) this.variables).remove(name);
        } else {
            ((Map) this.variables).put(name, value);
        }
    }

    // Describes a throwable: message, class name, trimmed stack trace and its cause chain.
    public Scope2(Throwable th, StackTraceTrimmer trimmer)
    {
        this.parent = th.getLocalizedMessage();
        this.visitor = th.getClass().getName();
        // The cause's own record is built recursively, forming a chain that ends where getCause
        // returns null.
        this.variables = trimmer.visit(th.getStackTrace());
        Throwable cause = th.getCause();
        this.constants = cause != null ? new Scope2(cause, trimmer) : null;
    }

    public final boolean hasVariable(String name)
    {
        if (((Map) this.variables).containsKey(name)) {
            return true;
        }
        Scope2 scope = (Scope2) this.parent;
        if (scope != null) {
            return scope.hasVariable(name);
        }
        return false;
    }

    public final EvaluatedValue evaluateAll(indexed statements)
    {
        EvaluatedValue value = EvaluatedValue.UNDEFINED;
        Iterator indexIterator = statements.indexIterator();
        while (indexIterator.hasNext()) {
            // Visits each statement in index order; the loop ends early when a NamedValue comes
            // back.
            value = ((ScopeVisitor) this.visitor).visit(this, statements.removeAt(((Integer) indexIterator.next()).intValue()));
            if (value instanceof NamedValue) {
                break;
            }
        }
        // Returns the last value produced, or UNDEFINED when there are no statements.
        return value;
    }

    public final EvaluatedValue applyVisitor(EvaluatedValue value)
    {
        return ((ScopeVisitor) this.visitor).visit(this, value);
    }

    public final Scope2 createChild()
    {
        // The child's parent is this scope, so lookups fall back here and its visitor is the same
        // one.
        return new Scope2(this, (ScopeVisitor) this.visitor);
    }
}
