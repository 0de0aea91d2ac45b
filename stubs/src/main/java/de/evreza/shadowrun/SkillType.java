// Stand-in for the rules model's skill types.
package de.evreza.shadowrun;

public enum SkillType {
	ACTION, KNOWLEDGE, LANGUAGE
}
